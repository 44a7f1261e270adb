package dtv.pos.framework.reporting.fill;

/**
 * The parameters every report fill gets besides its own.
 */
public enum CommonReportParameters {
    /** The report helper (an IReportHelper). */
    REPORT_HELPER("REPORT_HELPER"),
    /** The title of the report (text). */
    REPORT_TITLE("REPORT_TITLE"),
    /** The time the report was filled (a Date). */
    REPORT_RUN_DATE("REPORT_RUN_DATE"),
    /** The locale of the report. */
    REPORT_LOCALE("REPORT_LOCALE"),
    /** The output context type of the report. */
    REPORT_OUTPUT_CONTEXT("REPORT_OUTPUT_CONTEXT");

    private final String _name;

    CommonReportParameters(String argName) {
        _name = argName;
    }

    /** @return the key in the parameter map */
    public String getName() {
        return _name;
    }
}
