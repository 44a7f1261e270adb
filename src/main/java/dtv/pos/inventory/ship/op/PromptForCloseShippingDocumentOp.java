package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.util.DateUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IShipment;

import javax.inject.Inject;

/**
 * When Shipping, auto close the document if its type auto generates a receiving document or forces
 * a single shipment; otherwise prompt the user to close it.
 * <p>
 * If the Inventory Document is not editable, do nothing
 */
public class PromptForCloseShippingDocumentOp extends AbstractPromptOp implements IReversibleOp {

    @Inject
    private InventoryHelper _invHelper;
    /**
     * Status before this operation closed the document. It is used by reverse and stays null if no
     * close happened, so reverse then leaves the status alone.
     */
    private String _originalDocStatus;

    @Override
    public String getDefaultPromptKey() {
        // Asks the user for confirmation to close the document
        return "AUTO_CLOSE_SHIPPING";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);

        InvDocType shipType = _invHelper.getShippingDocType(doc.getDocumentSubtypeCode());
        IShipment shipment = _invHelper.lastShipment(doc);

        // Acts only when the last shipment is SHIPPED. Otherwise it completes without prompting or
        // closing. A last shipment must exist for the document.
        if ("SHIPPED".equals(shipment.getTempShipmentStatusCode())) {
            // close without prompting for these document types
            if (shipType.isForceSingleShipment() || shipType.isAutoGenerateReceivingDoc()) {
                performCloseDocument();
            } else {
                // Other types show the prompt, and a confirmed answer closes the document through
                // handlePromptResponse.
                return super.handleOpExec(argEvent);
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        if (_originalDocStatus != null) {
            doc.setTempStatusCode(_originalDocStatus);
        }
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        performCloseDocument();
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);

        // If the document is not editable, then do nothing
        if (!_invHelper.isEditableStatus(doc.getTempStatusCode())) {
            return false;
        }
        return true;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Determine if user hit NO
        IXstActionKey key = argAction.getActionKey();

        // NO completes the operation with the document left open.
        if (key == XstDataActionKey.NO) {
            return HELPER.completeResponse();
        } else {
            return super.handleDataAction(argAction);
        }
    }

    protected void performCloseDocument() {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // Saved before overwriting so reverse can restore it. Reverse restores only the status,
        // not the completion date set below.
        _originalDocStatus = doc.getTempStatusCode();
        doc.setTempStatusCode("CLOSED");
        doc.setCompleteDateTime(DateUtils.getNewDate());
    }
}
