package dtv.pos.framework.reporting.fill;

/** Skeleton. */
public class ReportFill implements dtv.pos.iframework.reporting.IReportFill {

}
