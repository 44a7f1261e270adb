package dtv.pos.framework.reporting;

/**
 * The status of a report fill.
 */
public enum ReportFillStatus {
    /** Made, not started. */
    NEW,
    /** Started. */
    PENDING,
    /** Filled. */
    SUCCESS,
    /** Failed. */
    FAILED,
    /** Canceled. */
    CANCELED;
}
