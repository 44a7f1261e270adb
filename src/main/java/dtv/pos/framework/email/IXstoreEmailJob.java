package dtv.pos.framework.email;

/** Skeleton. */
public interface IXstoreEmailJob {

}
