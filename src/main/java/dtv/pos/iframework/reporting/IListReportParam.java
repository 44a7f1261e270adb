package dtv.pos.iframework.reporting;

/** Skeleton. */
public interface IListReportParam extends IReportParam {

}
