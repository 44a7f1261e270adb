/*
 * Shows Promote offline features in the UI only when the injected PromoteOfflineHelper reports
 * Promote enabled: checkVisibilityImpl grants access in that case and denies it otherwise.
 */
package dtv.pos.pricing.promote;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Controls UI visibility of Promote offline specific features
 */
public class PromoteEnabledVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private PromoteOfflineHelper promoteHelper_;

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        return promoteHelper_.getEnabled() ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
