/*
 * Fills the reprint receipt stack for the selected transaction. It first looks up stored receipts
 * through the receipt manager and, if none come back, rebuilds them with the receipt builder. Two
 * parameters can switch off either source, and the rebuild is also skipped when reports are on
 * scope. The resulting stack, possibly empty, goes on scope flagged as a reprint.
 */
package dtv.pos.register.reprint;

import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.hardware.rcptbuilding.IRcptBuilder;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.hardware.IRcptMgr;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.ITransactionReportData;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.List;

import javax.inject.Inject;

/**
 * Operation for looking up receipts that were printed for the listed transaction. If a reports list is on
 * scope, it assumes a report is being reprinted.
 */
public class LoadReprintRcptsOp
        extends Operation {

    private static final IRcpt[] EMPTY = new IRcpt[0];

    /**
     * Matched case-insensitively in setParameter.
     */
    protected static final String PARAM_TRY_LOOKUP = "tryLookup";

    @Inject private IRcptBuilder _rcptBuilder;

    @Inject private IRcptMgr _rcptMgr;

    /**
     * Both sources are on unless configuration turns them off.
     */
    private boolean tryLookup_ = true;
    private boolean buildIfNotFound_ = true;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction tran = getScopedValue(ValueKeys.SELECTED_TRANSACTION);

        // Requires a selected transaction on scope; there is no null check.
        PosTransactionId tranId = (PosTransactionId) tran.getObjectId();
        IRcpt[] rcpts = EMPTY;
        if (tryLookup_) {
            rcpts = _rcptMgr.getRcpts(tranId);
        }

        // Example: with tryLookup false and no reports, rcpts stays empty and the builder runs. If
        // reports are on scope, the stack stays empty so only the reports are reprinted. getRcpts
        // must not return null, because its length is read here.
        if (rcpts.length == 0 && buildIfNotFound_ && !hasReports()) {
            rcpts = _rcptBuilder.getRcpts(tran);
        }

        RcptStack rcptStack = new RcptStack(rcpts);
        rcptStack.setIsReprint(true);
        setScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK, rcptStack);

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Values go through ConfigUtils.toBoolean. Any other name is passed to the superclass.
        if (PARAM_TRY_LOOKUP.equalsIgnoreCase(argName)) {
            tryLookup_ = ConfigUtils.toBoolean(argValue);
        } else if ("buildIfNotFound".equalsIgnoreCase(argName)) {
            buildIfNotFound_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Returns false for a missing list as well as an empty one.
     */
    protected boolean hasReports() {
        List<ITransactionReportData> reports = getScopedValue(ValueKeys.TRANSACTION_REPORTS);
        if (reports != null) {
            return !reports.isEmpty();
        }
        return false;
    }
}
