package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.AbstractFormComponentVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Used anywhere where we want a form component to not be visible if rolling close is not enabled.
 */
public class RollingCloseFormComponentVisibilityRule extends AbstractFormComponentVisibilityRule {

    /** {@inheritDoc} */
    @Override
    public IAccessLevel checkVisibility() throws Exception {
        // Visibility depends only on whether rolling close is enabled. There is no store-level
        // check.
        return ConfigurationMgr.getRollingCloseType().enabled() ? AccessLevel.GRANTED : AccessLevel
                .DENIED;
    }

}
