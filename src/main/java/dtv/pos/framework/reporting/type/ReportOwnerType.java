package dtv.pos.framework.reporting.type;

/**
 * Who owns a saved report.
 */
public enum ReportOwnerType {
    /** The store: every user sees it. */
    STORE,
    /** One user. */
    USER;
}
