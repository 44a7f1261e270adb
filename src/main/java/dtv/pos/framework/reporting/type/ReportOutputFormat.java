package dtv.pos.framework.reporting.type;

/**
 * The output format of a report fill.
 */
public enum ReportOutputFormat {
    /** A PDF document. */
    PDF;
}
