package dtv.pos.framework.reporting;

/** Skeleton. */
public enum ReportFillStatus {
    NEW, PENDING, SUCCESS, FAILED, CANCELED;
}
