package dtv.pos.framework.reporting;

/** Skeleton. */
public class ReportMgr implements dtv.pos.iframework.reporting.IReportMgr {

}
