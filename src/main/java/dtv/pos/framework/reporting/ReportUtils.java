package dtv.pos.framework.reporting;

/** Skeleton. */
public final class ReportUtils {

}
