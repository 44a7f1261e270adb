/*
 * Offers to close the current inventory document, and closes it through InventoryHelper when the
 * user answers YES. The prompt is shown only when the document's temp status is editable and no
 * line fails the check in isOperationApplicable.
 */
package dtv.pos.inventory.receive.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import javax.inject.Inject;

@SuppressWarnings({"PMD.LawOfDemeter"})
public class PromptForCloseDocumentOp extends AbstractPromptOp {

    // Prompt key returned by getDefaultPromptKey.
    private String AUTO_CLOSE_ASN = "AUTO_CLOSE_ASN";
    @Inject
    private InventoryHelper _invHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return AUTO_CLOSE_ASN;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {        
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        if (!_invHelper.isEditableStatus(doc.getTempStatusCode())) {
            return false;
        }
        // A line blocks the prompt only when all three hold: a posted count exists and differs
        // from the unit count, the posted cost differs from the unit cost, and the line is not
        // VOID. Example: 3 of 5 units posted at cost 10 against 12 blocks; 3 of 5 posted with
        // equal costs does not.
        for (IInventoryDocumentLineItem line : doc.getInventoryDocumentLineItems()) {
            String lineStatus = line.getTempStatusCode();
            if ((line.getTempPostedCount() != null && !NumberUtils.equivalent(line.getTempPostedCount(), line.getTempUnitCount()))
                && (!NumberUtils.equivalent(line.getTempPostedCost(), line.getTempUnitCost())) && !"VOID".equals(lineStatus)) {
                return false;
            }
        }

        // Also reached when the document has no lines.
        return true;
    }
    
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        if (XstDataActionKey.YES.equals(argAction.getActionKey())){
            IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
            _invHelper.closeDocument(doc);
        }

        // YES and every other answer both complete the op; only YES closes the document.
        return HELPER.completeResponse();
    }
}
