package dtv.pos.framework.reporting.fill;

/** Skeleton. */
public class ReportParam implements dtv.pos.iframework.reporting.IReportParam {

}
