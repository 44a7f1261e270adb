package dtv.pos.framework.email;

/** Skeleton. */
public class XstoreEmailManager {

}
