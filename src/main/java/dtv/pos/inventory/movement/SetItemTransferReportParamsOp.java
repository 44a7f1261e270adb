/*
 * Adds the current transaction's sequence to the report parameters under transSeq.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class SetItemTransferReportParamsOp
    extends Operation {

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        Long transSeq = null;
        if (_transactionScope.getTransaction() != null) {
            transSeq = _transactionScope.getTransaction().getTransactionSequence();
        }
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        // With no transaction, transSeq stays null and String.valueOf gives the text "null", which
        // the report then receives.
        reportInfo.getParameterMap().put("transSeq", String.valueOf(transSeq));
        return HELPER.completeResponse();
    }
}
