package dtv.pos.inventory.ship.label;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.ship.ShipperFactory;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IShipment;

import javax.inject.Inject;

/**
 * This operation will appear if the shipper associated with the shipment has tracking numbers enabled and no
 * tracking number is set yet. Allows the Associate to actively enter a tracking number for a Shipment.
 */
public class PromptTrackingNumberOp extends AbstractFormOp<ShippingLabelInfoModel> {

    @Inject
    private InventoryHelper _invHelper;

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#isOperationApplicable() */
    @Override
    public boolean isOperationApplicable() {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IShipment shipment = _invHelper.lastShipment(doc);

        // Without a shipment or a carrier there is no shipper to look up, so there is nothing to prompt for.
        if (shipment == null || shipment.getShippingCarrier() == null) {
            return false;
        }
        // Only shippers with tracking numbers enabled get the prompt.
        if (!ShipperFactory.getInstance().getForShipperId(shipment.getShippingCarrier()).getTrackingNumberEnabled()) {
            return false;
        }
        // A tracking number that is already entered is never asked for again.
        if (!StringUtils.isEmpty(shipment.getTrackingNumber())) {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#createModel() */
    @Override
    protected ShippingLabelInfoModel createModel() {
        return new ShippingLabelInfoModel();
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#getFormKey() */
    @Override
    protected String getFormKey() {
        return "SHIP_MANUAL_TRACKING_NUMBER";
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#handleFormResponse(dtv.pos.iframework.event.IXstEvent) */
    @Override
    protected IOpResponse handleFormResponse(final IXstEvent argEvent) {
        ShippingLabelInfoModel model = (ShippingLabelInfoModel)getModel();
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IShipment shipment = _invHelper.lastShipment(doc);
        // Writes to the last shipment, the same one checked in isOperationApplicable.
        shipment.setTrackingNumber(model.getTrackingNumber());
        return HELPER.completeResponse();
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#validateForm(dtv.pos.framework.form.IEditModel) */
    @Override
    protected IValidationResultList validateForm(ShippingLabelInfoModel argModel) {
        IValidationResultList results = super.validateForm(argModel);
        // The required-number check is added only after base validation passes, so its error never
        // appears alongside base failures.
        if (results.isValid()) {
            ShippingLabelInfoModel model = argModel;
            // The tracking number is required, and an empty entry fails with this message key.
            if (StringUtils.isEmpty(model.getTrackingNumber())) {
                results.add(SimpleValidationResult.getFailed("_shipManualTrackingNumberErrorMsg"));
            }
        }
        return results;
    }
}
