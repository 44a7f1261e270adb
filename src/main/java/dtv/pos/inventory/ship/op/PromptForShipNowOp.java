package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.util.DateUtils;
import dtv.util.address.IAddress;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentAddress;
import dtv.xst.dao.inv.IShipmentLineItem;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Marks the current shipment and its editable document lines as shipped, setting the
 * TempPostedCount of each line to its TempUnitCount.
 * <p/>
 * If the Inventory Document is already shipped or not editable, then do nothing
 */
public class PromptForShipNowOp extends AbstractPromptOp implements IReversibleOp {

    @Inject
    private InventoryHelper _invHelper;

    private String _originalTempStatusCode;
    private Date _originalActualShipDate;

    /**
     * Pre-ship values, keyed by the objects that were changed. Reverse restores only these
     * entries, so lines skipped during shipping stay untouched.
     */
    private Map<IInventoryDocumentLineItem, String> _originalInvDocLineStatus = new HashMap<>();
    private Map<IInventoryDocumentLineItem, BigDecimal> _originalInvDocLinePostedCount = new HashMap<>();
    private Map<IShipmentLineItem, String> _originalShipmentLineStatus = new HashMap<>();

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_FOR_SHIP";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {

        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);

        // Restore the original values on the last shipment and its lines
        IShipment shipment = _invHelper.lastShipment(doc);
        // Reverse expects the last shipment to be the one shipped by handlePromptResponse.
        shipment.setActualShipDate(_originalActualShipDate);
        shipment.setTempShipmentStatusCode(_originalTempStatusCode);
        _originalInvDocLineStatus.forEach((key, value) -> key.setTempStatusCode(value));
        _originalInvDocLinePostedCount.forEach((key, value) -> key.setTempPostedCount(value));
        _originalShipmentLineStatus.forEach((key, value) -> key.setTempStatusCode(value));

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);

        // Determine the shipment, if one does not exists, then create a new one
        IShipment shipment = _invHelper.produceShipment(_transDateProvider, null, doc);
        // Captured before any change so reverse can put the shipment back.
        _originalTempStatusCode = shipment.getTempShipmentStatusCode();
        _originalActualShipDate = shipment.getActualShipDate();
        // The ship date is today with the time part cleared.
        shipment.setActualShipDate(DateUtils.clearTime(DateUtils.getNewDate()));

        // Update statistics on InventoryDocumentLineItem
        List<IInventoryDocumentLineItem> docLines = doc.getInventoryDocumentLineItems();
        for (IInventoryDocumentLineItem lineItem : docLines) {
            // Only lines in an editable status are shipped. Other lines keep their counts and
            // status.
            if (_invHelper.isEditableStatus(lineItem.getTempStatusCode())) {
                _originalInvDocLinePostedCount.put(lineItem, lineItem.getTempPostedCount());
                // The posted count becomes the counted units. For example, a unit count of 5 with
                // a posted count of 0 becomes posted 5.
                lineItem.setTempPostedCount(lineItem.getTempUnitCount());
                _originalInvDocLineStatus.put(lineItem, lineItem.getTempStatusCode());
                lineItem.setTempStatusCode("SHIPPED");
            }
        }

        // Update shipment status and set address
        shipment.setTempShipmentStatusCode("SHIPPED");

        // Update the status for all shipment lines
        for (IShipmentLineItem shipLine : shipment.getShipmentLineItems()) {
            // Every shipment line is marked SHIPPED whatever its current status.
            _originalShipmentLineStatus.put(shipLine, shipLine.getTempStatusCode());
            shipLine.setTempStatusCode("SHIPPED");
        }

        // Create a historical snapshot of the address. Keep
        // in mind that 'ship to address' maybe null
        if (shipment.getAddress() == null) {
            InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());
            Object addressSource = null;
            // Retail location addressing wins over party addressing. With neither set, a null
            // source is passed to makeHistoricalAddress.
            if (docType.isRetailLocationAddressing()) {
                addressSource = shipment.getDestinationRetailLocation();
            } else if (docType.isPartyAddressing()) {
                addressSource = shipment.getDestinationParty().getPrimaryLocaleInformation();
            }
            IShipmentAddress sAddress = _invHelper.makeHistoricalAddress(shipment, (IAddress) addressSource);
            shipment.setAddress(sAddress);
            shipment.setDestinationName(_invHelper.getDestinationName(shipment));
        }
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        boolean isShipped = false;

        // Only applicable when the document is not shipped yet and is editable
        if (!"SHIPPED".matches(doc.getTempStatusCode())) {
            isShipped = true;
        }
        // Applicable only when the document is not yet shipped and its status is editable.
        return isShipped && _invHelper.isEditableStatus(doc.getTempStatusCode());
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Determine if user hit NO
        if (XstDataActionKey.NO.equals(argAction.getActionKey())) {
            return HELPER.completeResponse();
        } else {
            return super.handleDataAction(argAction);
        }
    }
}
