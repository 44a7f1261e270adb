package dtv.pos.iframework.action;

/**
 * The key of an action (what the user chose).
 */
public interface IXstActionKey {

    /**
     * @param argName a name
     * @return the key of the same kind with that name
     */
    IXstActionKey get(String argName);
}
