package dtv.pos.framework.reporting;

/** Skeleton. */
public class LabelUsage {

}
