package dtv.pos.iframework.security;

/**
 * Names data whose access is controlled.
 */
public interface ISecuredObjectID {

    /** @return the name */
    String getName();
}
