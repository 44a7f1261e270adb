package dtv.pos.framework.reporting.type;

/** Skeleton. */
public class ReportEventType {

}
