package dtv.pos.shared.visibilityrules;

import dtv.pos.common.EnvironmentHelper;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * {@link AbstractVisibilityRule}, which grants access based on if the store is in a closing mode.
 */
public class StoreClosingVisibilityRule extends AbstractVisibilityRule {

    @Inject private EnvironmentHelper _environmentHelper;

    /**
     * Called by the framework to evaluate whether or not this object grants visibility. Checks
     * to see if the store is in a closing state.
     *
     * @return the appropriate IAccessLevel determined by this rule.
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The closing state is checked on every evaluation, so access stays denied only while the
        // store is closing.
        if (_environmentHelper.isStoreClosing()) {
            return AccessLevel.DENIED;
        }
        return AccessLevel.GRANTED;
    }
}
