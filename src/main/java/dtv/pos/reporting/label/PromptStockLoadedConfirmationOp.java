/*
 * Asks the operator to confirm that stock is loaded for the next label group, naming the stock
 * label of that group's first item. The response's action key picks the outcome: skip the group,
 * cancel printing, or go on by starting the PRINT_LABEL_GROUP chain.
 */
package dtv.pos.reporting.label;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.List;

public class PromptStockLoadedConfirmationOp extends AbstractPromptOp {

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "STOCK_IS_LOADED";
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The response event must be an XstDataAction for this cast to succeed.
        XstDataAction dataAction = (XstDataAction) argEvent;

        if(dataAction.getActionKey().equals(XstDataActionKey.valueOf("SKIP_GROUP"))) {
            return HELPER.completeResponse();
        }
        else if(dataAction.getActionKey().equals(XstDataActionKey.valueOf("CANCEL_PRINT"))) {
            // Cancel ends with an error response instead of completing.
            return HELPER.silentErrorResponse();
        }
        else {
            // Any other action key starts the group print chain.
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("PRINT_LABEL_GROUP"));
        }
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getPromptArgs(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        List<LabelItem> group = (List<LabelItem>) getScopedValue(ValueKeys.LABEL_ITEMS_TO_PRINT);
        // The label items to print must be in scope and non-empty, since the first item's stock
        // label fills the prompt.
        return new IFormattable[] { _formattables.getSimpleFormattable(group.get(0).getStockLabel()) };
    }
}
