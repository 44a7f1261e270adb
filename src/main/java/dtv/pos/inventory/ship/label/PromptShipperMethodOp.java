/*
 * Lets the associate choose a shipper method from ShipperMethodFactory for the last shipment of
 * the current inventory document. If the shipment already has a method, handleOpExec first shows a
 * verify prompt with its description and moves to the VERIFY state. The reply to that prompt
 * either completes the op or, on OVERRIDE, opens the list. handlePromptResponse writes the chosen
 * carrier and method IDs to the shipment, and getSelectedIndices pre-selects the method already
 * stored.
 */
package dtv.pos.inventory.ship.label;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.ship.ShipperMethodFactory;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipperMethod;

import java.util.List;

import javax.inject.Inject;

/**
 * Present the configured ShipperMethods in list format to the Associate. Allow the Associate to select one, and
 * update the shipment appropriately.
 */
public class PromptShipperMethodOp extends AbstractListPromptOp {

    /**
     * Action key checked in the reply to the verify prompt; any other key keeps the stored method.
     */
    private static final IXstDataActionKey OVERRIDE = XstDataActionKey.valueOf("OVERRIDE");
    private static final String PARAM_EXCLUDE_TYPE = "excludeType";
    private static final String PARAM_VALUE_WORK_ORDER = "WORK_ORDER";

    /**
     * Per-instance state meaning the verify prompt has been shown and the next event is its reply.
     */
    private IOpState VERIFY = new OpState("VERIFY");
    @Inject
    private InventoryHelper _invHelper;
    @Inject
    private CustomerAccountHelper _accountHelper;

    /**
     * Set only by setParameter; once true it stays true for this instance.
     */
    private boolean _excludeWorkOrder = false;

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#getDefaultPromptKey() */
    @Override
    public String getDefaultPromptKey() {
        return "SHIP_SHIPPER_METHOD";
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#handleOpExec(dtv.pos.iframework.event.IXstEvent) */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Get shipment, check if shipping method is set.
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IShipment shipment = _invHelper.lastShipment(doc);

        // Shipper Method has already been determined, set to verify
        if (getOpState() == null && shipment.getShippingMethod() != null) {
            // Set before the prompt is returned so that the reply event takes the VERIFY branch
            // instead of this one.
            setOpState(VERIFY);

            // Get the shipper method and format it
            IShipperMethod method = ShipperMethodFactory.getInstance()
                    .getForShipperMethodId(shipment.getShippingMethod());
            // If the factory has no method for the stored ID, the prompt gets no arguments rather
            // than failing on a null method.
            IFormattable[] args = method == null ? new IFormattable[0] :
                    new IFormattable[] { _formattables.getSimpleFormattable(method.getShipperMethodDesc()) };

            // if Shipper Method is set, build prompt to allow user to review and choose to override
            return HELPER.getPromptResponse("SHIP_SHIPPER_METHOD_VERIFY", args);
        } else if (VERIFY.equals(getOpState())) {
            IXstAction action = (IXstAction)argEvent;
            // OVERRIDE reopens the list through the initial-state handling; any other action keeps
            // the stored method and completes.
            if (OVERRIDE.equals(action.getActionKey())) {
                // User selected override, initialize to display list
                return handleInitialState(null);
            } else {
                // User selected to keep method, complete
                return HELPER.completeResponse();
            }

        }
        // No shipper method set yet, proceed as normal
        return super.handleOpExec(argEvent);
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent) */
    @Override
    public IOpResponse handlePromptResponse(final IXstEvent argEvent) {
        // The event data is the IShipperMethod picked from the list, so both the carrier (shipper
        // ID) and the method ID come from it.
        IShipperMethod shippingMethod = (IShipperMethod)argEvent.getData();
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IShipment shipment = _invHelper.lastShipment(doc);
        shipment.setShippingCarrier(shippingMethod.getShipperId());
        shipment.setShippingMethod(shippingMethod.getShipperMethodId());
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);

        // Work orders are skipped only when excludeType=WORK_ORDER was configured.
        if (doc.getDocumentSubtypeCode().equals(PARAM_VALUE_WORK_ORDER) && _excludeWorkOrder) {
            return false;
        }

        IShipment shipment = _invHelper.lastShipment(doc);
        // Without a shipment there is nothing to set a method on.
        return shipment != null;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name matches in any case, but the value must be exactly WORK_ORDER; for
        // example, "work_order" leaves the flag false.
        if (PARAM_EXCLUDE_TYPE.equalsIgnoreCase(argName)) {
            if (PARAM_VALUE_WORK_ORDER.equals(argValue)) {
                _excludeWorkOrder = true;
            }
        }
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "SHIP_NO_SHIPPER_METHODS";
    }

    @Override
    protected Object[] getPromptList(final IXstEvent argEvent) {
        List<IShipperMethod> shippingMethods = ShipperMethodFactory.getInstance().getShipperMethods();
        return shippingMethods.toArray();
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#getSelectedIndices(java.lang.Object[]) */
    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IShipment shipment = _invHelper.lastShipment(doc);

        // Find previously selected ShipperMethod and return its index
        for (int i = 0; i < argList.length; i++) {
            IShipperMethod model = (IShipperMethod)argList[i];
            // Example: for the list [GROUND, AIR] with a stored method of AIR, this returns {1}; a
            // null stored method matches nothing.
            if (model.getShipperMethodId().equals(shipment.getShippingMethod())) {
                return new Integer[] { i };
            }
        }
        // With no match, the base class decides the selection.
        return super.getSelectedIndices(argList);
    }

}
