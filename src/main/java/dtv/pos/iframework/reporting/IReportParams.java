package dtv.pos.iframework.reporting;

/** Skeleton. */
public interface IReportParams {

}
