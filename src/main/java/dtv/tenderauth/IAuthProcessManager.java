package dtv.tenderauth;

/**
 * Keeps one authorization process per method, for reuse.
 */
public interface IAuthProcessManager {
    /**
     * Returns the process of a method.
     * @param argAuthMethodCode the method code
     * @return the process, or null if none is kept
     */
    IAuthProcess getAuthProcess(String argAuthMethodCode);

    /**
     * Keeps a process for a method, unless one is kept already.
     * @param argAuthMethodCode the method code
     * @param argProcess the process
     * @return the process kept for the method
     */
    IAuthProcess addAuthProcessToPool(String argAuthMethodCode, IAuthProcess argProcess);
}
