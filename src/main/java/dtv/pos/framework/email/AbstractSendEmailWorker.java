package dtv.pos.framework.email;

/** Skeleton. */
public abstract class AbstractSendEmailWorker {

}
