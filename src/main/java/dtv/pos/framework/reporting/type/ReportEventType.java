package dtv.pos.framework.reporting.type;

import dtv.pos.iframework.event.IXstEventType;

/**
 * The events about a report fill (the type of the event handed to an op when a fill ends).
 */
public final class ReportEventType implements IXstEventType {

    /** The report is filled. */
    public static final ReportEventType REPORT_READY = new ReportEventType("REPORT_READY");
    /** The fill failed. */
    public static final ReportEventType REPORT_FAILED = new ReportEventType("REPORT_FAILED");
    /** The fill was canceled. */
    public static final ReportEventType REPORT_CANCELED = new ReportEventType("REPORT_CANCELED");

    private final String _name;

    private ReportEventType(String argName) {
        _name = argName;
    }

    /** @return the name */
    public String getName() {
        return _name;
    }

    @Override
    public String toString() {
        return _name;
    }
}
