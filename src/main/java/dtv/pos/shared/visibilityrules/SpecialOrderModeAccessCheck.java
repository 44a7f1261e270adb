/*
 * Gates access by the system's minimal special order mode. When that mode is off, access is always
 * granted. When it is on, access is granted only if the rule's MINIMAL parameter is true.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.config.ConfigUtils;

import javax.inject.Inject;

/**
 * Security check to determine whether minimal special order mode is granted.
 *
 */
public class SpecialOrderModeAccessCheck extends AbstractVisibilityRule {

    /**
     * Null until MINIMAL is set, and null counts as false in the check.
     */
    private Boolean minimalMode_;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("MINIMAL".equalsIgnoreCase(argName)) {
            minimalMode_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Both true grants; minimal mode on with MINIMAL unset or false falls through to denial.
        if (Boolean.TRUE.equals(minimalMode_) && _sysConfig.isMinimalSpecOrderMode()) {
            return AccessLevel.GRANTED;
        }
        if(!_sysConfig.isMinimalSpecOrderMode()){
            return  AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }
}
