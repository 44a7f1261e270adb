package dtv.pos.framework.reporting.config;

/** Skeleton. */
public class ReportRunConfig {

}
