package dtv.pos.customer.activitystream.visibilityrules;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Depends only on the global configuration, not on the target or any parameter, so every check
 * gives the same answer.
 */
public class ShowCardExpDateVisibilityRule extends AbstractVisibilityRule {

    /**
     * Checks the visibility of a control based upon whether card expiration dates are configured to be shown
     *
     * @return A value of {@link AccessLevel}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        return ConfigurationMgr.isShowCardExpirationDate() ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
