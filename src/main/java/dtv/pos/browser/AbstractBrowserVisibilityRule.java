package dtv.pos.browser;

import dtv.pos.framework.action.access.AbstractVisibilityRule;

public abstract class AbstractBrowserVisibilityRule extends AbstractVisibilityRule {
    /**
     * Used when no BrowserId parameter is configured.
     */
    private BrowserId browserId_ = BrowserId.FORM_PRIMARY;

    /**
     * Set configured parameters for this rule
     *
     * @param argName  the name of the parameter
     * @param argValue the value of the parameter
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("BrowserId".equalsIgnoreCase(argName)) {
            // The parameter name is matched ignoring case, but the value must exactly match a
            // BrowserId constant or valueOf throws.
            browserId_ = BrowserId.valueOf(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * @return the browserId
     */
    protected BrowserId getBrowserId() {
        return browserId_;
    }

}
