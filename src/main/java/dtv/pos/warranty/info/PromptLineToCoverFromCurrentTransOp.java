/*
 * Lists the warranty-eligible lines of the current transaction, as chosen by the warranty manager
 * for the current UI context, and stores the user's pick in scope as the current covered line
 * item.
 */
package dtv.pos.warranty.info;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyManager;
import dtv.ui.context.Context;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Prompt user for an item to cover from the current transaction.
 * The selected line item is stored as the current covered line item.
 */
public class PromptLineToCoverFromCurrentTransOp extends AbstractListPromptOp {

    @Inject private WarrantyManager _warrantyMgr;

    public String getDefaultPromptKey() {
        return "SELECT_ITEM_FOR_WARRANTY";
    }

    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ISaleReturnLineItem selectedItem = (ISaleReturnLineItem)argEvent.getData();
        setScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM, selectedItem);
        return HELPER.completeResponse();
    }

    @Override
    protected boolean showListIfOne() {
        // True keeps the list visible even with a single candidate, so the user still picks the
        // line to cover.
        return true;
    }

    protected String getEmptyListPromptKey() {
        return "NOTIFY_NO_APPLICABLE_WARRANTIES_IN_TRANS";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        Context context = ((IModeController) _modeProvider.get()).
                getContextManager().
                getCurrentContext();
        // The false flag and the context name go to the manager, which decides which lines
        // qualify; an empty result leads to the no-applicable-warranties prompt key.
        return _warrantyMgr.getWarrantyEligibleLineItems(trans, false,
                    context.getName()).toArray();
    }
}
