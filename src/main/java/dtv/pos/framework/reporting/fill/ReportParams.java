package dtv.pos.framework.reporting.fill;

/** Skeleton. */
public class ReportParams implements dtv.pos.iframework.reporting.IReportParams {

}
