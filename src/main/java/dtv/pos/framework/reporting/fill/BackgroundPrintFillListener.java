package dtv.pos.framework.reporting.fill;

/** Skeleton. */
public class BackgroundPrintFillListener implements dtv.pos.iframework.reporting.IReportFillListener {

}
