package dtv.pos.register.engagement;

import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.register.CreateTransactionAsNeededOp;
import dtv.util.DateUtils;
import dtv.xst.dao.egt.IEngagementLineItem;
import dtv.xst.dao.egt.IEngagementTransaction;
import dtv.xst.daocommon.IRetailTransactionManager;

/**
 * These are the Item lines for EngagementActivity
 */

public class AddItemToEngagementActivityOp extends CreateTransactionAsNeededOp<IEngagementTransaction> implements IReversibleOp{

    /**
     * Handles the execution for adding the Item line to the engagement transaction
     * @param argEvent
     * @return HELPER.completeResponse()
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IEngagementLineItem newLineItem = getScopedValue(ValueKeys.CURRENT_ENGAGEMENT_LINE);
        IEngagementTransaction transaction = getTransaction();
        // matches() needs the whole code to be exactly ITEM. Other line types are not added, yet
        // the op still completes.
        if (newLineItem.getLineItemTypeCode().matches("ITEM")) {
            transaction.addRetailTransactionLineItem(newLineItem);
            // Both timestamps are set at the moment the line is added, so the begin time set at
            // creation is replaced.
            newLineItem.setEndDateTimestamp(DateUtils.getNewDate());
            newLineItem.setBeginDateTimestamp(DateUtils.getNewDate());
            // Posting TRANSACTION_UPDATED tells listeners on the transaction that a line was
            // added.
            new DefaultEventor(transaction).post(IRetailTransactionManager.TRANSACTION_UPDATED);
        }
        return HELPER.completeResponse();
    }

    /**
     * Handles reverse action for execution
     * @param argEvent
     * @return HELPER.completeResponse()
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IEngagementLineItem egtLine = getScopedValue(ValueKeys.CURRENT_ENGAGEMENT_LINE);
        // Reversing marks the scoped line void instead of removing it, and it does so even for a
        // line that was never added.
        egtLine.setVoid(true);
        return HELPER.completeResponse();
    }


    /**
     * Returns the controlling transaction type for this operation
     * @return TransactionType.ENGAGEMENT_ACTIVITY
     */
    @Override
    protected TransactionType<IEngagementTransaction> getTransactionType() {
        return TransactionType.ENGAGEMENT_ACTIVITY;
    }



}
