/*
 * Grants the Back browser button only when the browser manager for the configured browser id
 * reports back navigation enabled; an exception from the lookup or the query is logged and treated
 * as a denial.
 */
package dtv.pos.browser;

import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Evaluates the availability of the Back browser navigation button
 *
 */
public class BrowserBackVisibilityRule extends AbstractBrowserVisibilityRule {
    private static final Logger logger_ = LogManager.getLogger(BrowserBackVisibilityRule.class);
    @Inject
    private IBrowserProvider _browserProvider;

    protected IAccessLevel checkVisibilityImpl() {
        try {
            IBrowserManager browser = _browserProvider.getBrowser(getBrowserId());
            if (browser.isBackEnabled()) {
                return AccessLevel.GRANTED;
            }
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }

        // Reached both when back is disabled and after a caught exception, so a failure hides the
        // button rather than propagating.
        return AccessLevel.DENIED;
    }
}
