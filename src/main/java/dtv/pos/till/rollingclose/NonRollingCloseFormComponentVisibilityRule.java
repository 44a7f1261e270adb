/*
 * Hides or disables a form component whenever rolling close is enabled, returning DENIED in that
 * case and GRANTED otherwise.
 */
package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.AbstractFormComponentVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Returns DENIED if rolling close is enabled.
 */
public class NonRollingCloseFormComponentVisibilityRule extends
    AbstractFormComponentVisibilityRule {
    /**
     * Determine the visibility
     */
    @Override
    public IAccessLevel checkVisibility() throws Exception {
        return ConfigurationMgr.getRollingCloseType().enabled() ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }
}
