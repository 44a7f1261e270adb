package dtv.pos.framework.info;

/** Skeleton. */
public abstract class AbstractMaintainInfoOp {

}
