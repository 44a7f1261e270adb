package dtv.pos.iframework.action;

/**
 * The key of a data action (a prompt or form answer such as YES, NO, ACCEPT).
 */
public interface IXstDataActionKey extends IXstActionKey {
}
