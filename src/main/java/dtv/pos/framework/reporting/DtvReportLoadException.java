package dtv.pos.framework.reporting;

/** Skeleton. */
public class DtvReportLoadException extends Exception {

}
