/*
 * Visibility rule that grants access when the configured "object" value, formatted against the
 * object given as "targetObject", has no unformatted data, and denies it otherwise. The check
 * reads both fields, so both parameters need to be set before visibility is checked.
 */
package dtv.pos.customer.activitystream.visibilityrules;

import dtv.i18n.config.IFormattableConfig;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.IHasParameters;
import dtv.util.config.IConfigObject;

/**
 * Returns GRANTED if the configured {@code object} value, resolved against the {@code targetObject}, is null,
 * DENIED otherwise.
 */
public class IsNullVisibilityRule extends AbstractVisibilityRule implements IHasParameters {

    private Object targetObject_;

    private IFormattableConfig objectConfig_;

    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        // Parameter names match case-insensitively. An "object" value that is not an
        // IFormattableConfig is ignored and leaves any earlier config in place.
        if ("object".equalsIgnoreCase(argName)) {
            if (argValue instanceof IFormattableConfig) {
                objectConfig_ = (IFormattableConfig) argValue;
            }
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        // Only "targetObject" is recorded; other object-valued parameters are dropped here.
        if ("targetObject".equalsIgnoreCase(argName)) {
            targetObject_ = argValue;
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        Object unformattedData = objectConfig_.getFormattable(targetObject_).getUnformattedData();
        if (unformattedData == null) {
            return AccessLevel.GRANTED;
        }
        else {
            return AccessLevel.DENIED;
        }

    }

}
