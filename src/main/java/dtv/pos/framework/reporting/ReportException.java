package dtv.pos.framework.reporting;

/** Skeleton. */
public class ReportException extends Exception {

}
