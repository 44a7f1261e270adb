/*
 * Watches a single report fill. When that fill finishes, it starts a new thread that saves the
 * resulting PDF under the given name. The save goes to the store's reports when the current user
 * is the default user, and to that operator's reports otherwise. Cancelled or failed fills are
 * ignored. Injection is forced in the constructor because instances are created with new, and the
 * injected fields are needed when run executes.
 */
package dtv.pos.reporting.save;

import dtv.pos.iframework.reporting.IReportFill;
import dtv.pos.iframework.reporting.IReportFillListener;
import dtv.pos.iframework.reporting.IReportMgr;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.StationState;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

public class SaveFilledReportListener implements IReportFillListener, Runnable {

    /**
     * Static counter used only to number the save thread names, e.g. ReportBackgroundSaveThread-1,
     * then -2.
     */
    private static int theadIndex_;

    private static final Logger logger_ = LogManager.getLogger(SaveFilledReportListener.class);

    private final IReportFill reportFill_;
    private final String reportSaveToName_;

    /**
     * Constructor.
     * @param argReportFill - the report fill watched for completion.
     * @param argName - the name to use if the report is successfully saved.
     */
    public SaveFilledReportListener(IReportFill argReportFill, String argName) {
        // Fills the @Inject fields declared at the bottom of the class before any callback can use
        // them.
        InjectionHammer.forceAtInjectProcessing(this);
        reportFill_ = argReportFill;
        reportSaveToName_ = argName;
    }

    @Override public void fillCanceled(IReportFill argReport) {
    }

    @Override public void fillFailed(IReportFill argReport) {
    }

    @Override public void fillFinished(IReportFill argReport) {
        // Compared by identity: notifications for any other fill are logged and otherwise ignored.
        if (argReport == reportFill_) {
            // The save runs on its own thread, not on the thread that delivered the notification.
            new Thread(this, "ReportBackgroundSaveThread-" + ++theadIndex_).start();
        } else {
            logger_.warn("unexpected notification");
        }
    }

    @Override public void run() {
        // The fill results are cast to PDDocument; a null result means nothing is saved.
        PDDocument filled = (PDDocument) reportFill_.getResults();
        if (filled == null) {
            logger_.warn("nothing to print");
            return;
        }
        try {
            // The current system user decides whether the report is saved for the store or for one
            // operator.
            if (_securityMgr.isCurrentUserDefault(_stationState.getSystemUser())) {
                _reportMgr.saveStoreReport(reportSaveToName_, filled, Integer.toString(_stationState.getRetailLocationId()));
            } else {
                _reportMgr.saveUserReport(reportSaveToName_, filled, Long.toString(_stationState.getSystemUser().getOperatorId()));
            }
        } catch (Exception ex) {
            // A failed save is only logged; nothing reports it back to the code that registered
            // the listener.
            logger_.error("CAUGHT EXCEPTION trying to save completed report to " + reportSaveToName_, ex);
        }
    }

    @Inject private ISecurityMgr _securityMgr;
    @Inject private StationState _stationState;
    @Inject private IReportMgr _reportMgr;
}
