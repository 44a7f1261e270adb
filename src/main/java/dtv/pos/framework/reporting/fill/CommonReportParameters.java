package dtv.pos.framework.reporting.fill;

/** Skeleton. */
public class CommonReportParameters {

}
