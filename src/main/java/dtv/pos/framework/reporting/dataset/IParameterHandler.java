package dtv.pos.framework.reporting.dataset;

/** Skeleton. */
public interface IParameterHandler {

}
