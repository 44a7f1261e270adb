package dtv.pos.iframework.visibilityrules;

/**
 * Decides whether something (an action, a chain, a form part) is available now.
 */
public interface IVisibilityRule {

    /** @return the access level now */
    IAccessLevel checkVisibility();

    /**
     * Sets a parameter of the configuration.
     * @param argName the name
     * @param argValue the value
     */
    void setParameter(String argName, String argValue);
}
