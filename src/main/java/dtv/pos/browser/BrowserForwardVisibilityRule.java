/*
 * Grants the Forward browser button only when the browser manager for the configured browser id
 * reports forward navigation enabled; any exception is logged and leads to a denial.
 */
package dtv.pos.browser;

import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Evaluates the availability of the Forward browser navigation button
 *
 */
public class BrowserForwardVisibilityRule extends AbstractBrowserVisibilityRule {
    private static final Logger logger_ = LogManager.getLogger(BrowserForwardVisibilityRule.class);
    @Inject
    private IBrowserProvider _browserProvider;

    protected IAccessLevel checkVisibilityImpl() {
        try {
            if (_browserProvider.getBrowser(getBrowserId()).isForwardEnabled()) {
                return AccessLevel.GRANTED;
            }
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }

        // Reached both when forward is disabled and after a caught exception.
        return AccessLevel.DENIED;
    }

}
