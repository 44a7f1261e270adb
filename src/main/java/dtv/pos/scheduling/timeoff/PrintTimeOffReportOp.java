package dtv.pos.scheduling.timeoff;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.fill.AbsoluteDtvDateRange;
import dtv.pos.framework.reporting.fill.BackgroundPrintFillListener;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportFill;
import dtv.pos.iframework.reporting.IReportMgr;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.util.DateRange;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;
import javax.print.PrintService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation that prints the Employee Time Off Report.
 */
@SuppressWarnings("serial")
public class PrintTimeOffReportOp
        extends Operation {

    private static final Logger logger_ = LogManager.getLogger(PrintTimeOffReportOp.class);

    @Inject
    private IReportMgr _reportMgr;

    /** {@inheritDoc} */
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        PrintService printService = getScopedValue(ValueKeys.SELECTED_PRINT_SERVICE);
        DateRange dr = getScopedValue(ValueKeys.SELECTED_DATE_RANGE);

        // Both dates of the range are read here, so SELECTED_DATE_RANGE must already be in scope.
        IDtvDateRange r = new AbsoluteDtvDateRange(dr.getStartDate(), dr.getEndDate(), _transDateProvider);

        try {
            URL TimeOffReportURL = new URL("report://TIME_OFF_REPORT" +
                    "?dateRange=" + r.toExternalForm());
    
            IReportFill fill = _reportMgr.makeReportFill(TimeOffReportURL);
            fill.setDescription("Employee TimeOff Print");

            // The listener is added before fillReport so it is in place when filling starts.
            fill.addFillListener(new BackgroundPrintFillListener(fill, printService));
            _reportMgr.fillReport(fill);
        } catch (MalformedURLException ex) {
            // A malformed URL is only logged. The operation still completes, and no report is
            // filled or printed.
            logger_.error("CAUGHT EXCEPTION", ex);
        }

        return HELPER.completeResponse();

    }

}
