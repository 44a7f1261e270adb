/*
 * Reversible operation that adds the tender line held under the current-tender-line scope key to
 * the transaction on execution, and on reversal marks that same line void instead of removing it.
 * Both directions read the line from scope, so it must be set before either one runs.
 */
package dtv.pos.tender;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.DateUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

public class AddTenderToSaleTranOp extends Operation implements IReversibleOp {

    /* (non-Javadoc)
     * @see dtv.pos.iframework.op.IXstOp#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction tran = _transactionScope.getTransaction();
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // The end timestamp is set before the line joins the transaction, so it records when the
        // tender was completed.
        tenderLine.setEndDateTimestamp(DateUtils.getNewDate());
        tran.addRetailTransactionLineItem(tenderLine);
        return HELPER.completeResponse();
    }

    /* (non-Javadoc)
     * @see dtv.pos.iframework.op.IReversibleOp#handleOpReverse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        tenderLine.setVoid(true);
        return HELPER.completeResponse();
    }
}
