package dtv.pos.iframework.reporting;

import dtv.pos.framework.reporting.ReportFillStatus;

import com.micros.xstore.config.report.ReportDefinition;

import java.util.Map;

/**
 * One run of a report: its definition and parameters, its status, and its results (a PDF document)
 * once filled. A fill runs on its own thread; its listeners are told how it ended.
 */
public interface IReportFill {

    /** @return the definition of the report */
    ReportDefinition getReportDefinition();

    /** @return the parameters the report is filled with */
    Map<String, Object> getParameters();

    /** @return the status */
    ReportFillStatus getStatus();

    /** @param argStatus the status */
    void setStatus(ReportFillStatus argStatus);

    /** @return the filled document (an org.apache.pdfbox.pdmodel.PDDocument), or null */
    Object getResults();

    /** @return the failure of a failed fill, or null */
    Throwable getFailure();

    /** @return true if the fill runs without anybody waiting on it */
    boolean isBackground();

    /** @param argBackground true if the fill runs without anybody waiting on it */
    void setIsBackground(boolean argBackground);

    /** @return a description for the logs */
    String getDescription();

    /** @param argDescription a description for the logs */
    void setDescription(String argDescription);

    /** @param argListener told how the fill ends */
    void addFillListener(IReportFillListener argListener);

    /** @param argListener no longer told */
    void removeFillListener(IReportFillListener argListener);

    /** Starts the fill on its own thread (nothing happens if it has started already). */
    void start();

    /** Cancels the fill. */
    void cancel();
}
