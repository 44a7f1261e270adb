package dtv.pos.systemcycle.access;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.EnvironmentHelper;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * When rolling close is enabled, access is granted without checking store closing status.
 * Otherwise access is granted only while the store is not closing.
 */

public class RollingCloseOrNotClosingVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private EnvironmentHelper _environmentHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Checked first, so the closing status is never read while rolling close is enabled.
        if (ConfigurationMgr.getRollingCloseType().enabled()) {
            return AccessLevel.GRANTED;
        }

        // Without rolling close this matches ClosingVisibilityRule: denied while closing, granted
        // otherwise.
        return _environmentHelper.isStoreClosing() ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }
}
