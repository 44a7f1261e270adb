package dtv.pos.iframework.reporting;

/** Skeleton. */
public interface ITextReportParam extends IReportParam {

}
