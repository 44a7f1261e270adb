/*
 * Fetches the stored reports for the selected transaction and puts them on scope as a list, where
 * LoadReprintRcptsOp.hasReports checks them.
 */
package dtv.pos.register.reprint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportMgr;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.Arrays;

import javax.inject.Inject;

public class GetReprintReportsOp
        extends Operation {

    @Inject private IReportMgr _reportMgr;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction tran = getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        // A selected transaction must already be on scope, since it is dereferenced without a
        // check.
        PosTransactionId tranId = (PosTransactionId) tran.getObjectId();

        // Arrays.asList gives a fixed-size list view over the returned array.
        setScopedValue(ValueKeys.TRANSACTION_REPORTS
                , Arrays.asList(_reportMgr.getReports(tranId, (String) null)));
        return HELPER.completeResponse();
    }
}
