package dtv.tenderauth;

import java.util.Collection;

/**
 * Gives the authorization processes of the configured methods.
 */
public interface IAuthFactory {
    /** @return the configured authorization method codes */
    Collection<String> getAuthMethodCodes();

    /**
     * Returns the process of a method.
     * @param argAuthMethodCode the method code
     * @return the process, or null if the method is not configured
     */
    IAuthProcess getAuthProcess(String argAuthMethodCode);

    /**
     * Tells whether a method is enabled.
     * @param argAuthMethodCode the method code
     * @return true if it is
     */
    boolean isAuthProcessEnabled(String argAuthMethodCode);
}
