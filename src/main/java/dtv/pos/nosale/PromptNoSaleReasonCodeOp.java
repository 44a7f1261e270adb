package dtv.pos.nosale;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trn.INoSaleTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts the user for no sale reason code.
 */
public class PromptNoSaleReasonCodeOp extends AbstractPromptReasonCodeOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    public PromptNoSaleReasonCodeOp() {
        super(NoSaleConstants.NO_SALE);
    }

    /**
     * returns the prompt comment key for the comment prompt operation.
     * 
     * @return The task prompt key.
     */
    @Override
    protected String getCommentPromptKey() {
        return NoSaleConstants.NO_SALE_COMMENT_PROMPT;
    }

    /**
     * Returns list of items to prompt
     * 
     * @return The list of items.
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Object[] list = super.getPromptList(argEvent);
        List<IReasonCode> newList = new ArrayList<IReasonCode>();

        // filter out the manual no sale reason code if there are more than one prompt list size
        String manualReasonCode = _sysConfig.getManualNoSaleReasonCode();
        for (Object element : list) {
            IReasonCode code = (IReasonCode) element;

            if (list.length <= 1 || manualReasonCode == null
                    || !manualReasonCode.equalsIgnoreCase(code.getReasonCode())) {
                newList.add(code);
            }
        }

        return newList.toArray();
    }

    /**
     * Returns key for the reason code prompt.
     * 
     * @return The reason code prompt key.
     */
    @Override
    protected String getReasonCodePromptKey() {
        return NoSaleConstants.NO_SALE_REASON_CODE_PROMPT;
    }

    /**
     * Sets the comment.
     * 
     * @param argComment The comment to set.
     */
    @Override
    protected void setComment(String argComment) {
        INoSaleTransaction trans = (INoSaleTransaction) _transactionScope.getTransaction(TransactionType.NO_SALE);
        trans.addTransactionNotes(TransactionHelper.createNote(argComment));
    }

    /**
     * Sets the selected reason code.
     * 
     * @param argCode The reason code selected.
     */
    @Override
    protected void setSelectedCode(dtv.xst.dao.com.IReasonCode argCode) {
        super.setSelectedCode(argCode);
        INoSaleTransaction trans = (INoSaleTransaction) _transactionScope.getTransaction(TransactionType.NO_SALE);
        trans.setNoSaleReasonCode(argCode.getReasonCode());
    }

    @Override
    protected boolean showListIfOne() {
        return false;
    }
}
