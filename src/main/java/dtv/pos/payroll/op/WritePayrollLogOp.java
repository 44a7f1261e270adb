package dtv.pos.payroll.op;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.pos.payroll.query.PayrollDateRangeComparator;
import dtv.xst.query.results.PayrollDateRangeResult;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This Operation will write the payroll information for the dates for which 
 * payroll is not posted. This will search for those record and will write the payroll 
 * information for all those records in to the payroll log. 
 */
public class WritePayrollLogOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(WritePayrollLogOp.class);

    @Inject
    private PayrollHelper _payrollHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        try {
            List<PayrollDateRangeResult> dates = _payrollHelper.getPayrollDateRange(_stationState.getRetailLocationId());
            if (dates.isEmpty()) {
                logger_.info("No payroll record is posted today.");
            }
            if (dates != null && !dates.isEmpty()) {
                // The comparator sets the processing order and drops ranges it treats as equal, so
                // each range is written and posted once.
                Set<PayrollDateRangeResult> columnSet = new TreeSet<PayrollDateRangeResult>(new PayrollDateRangeComparator());
                columnSet.addAll(dates);
                for (PayrollDateRangeResult result : columnSet) {
                    // Each range's log is written before that range is posted.
                    _payrollHelper.writePayrollLog(result.getDateRange(), _stationState.getRetailLocationId());
                    _payrollHelper.postPayroll(result.getDateRange().getStartDate(),
                            result.getDateRange().getEndDate(), _stationState.getRetailLocationId());
                }
            }
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        return HELPER.completeResponse();
    }

}
