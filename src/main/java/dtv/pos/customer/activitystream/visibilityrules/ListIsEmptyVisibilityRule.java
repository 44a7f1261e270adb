package dtv.pos.customer.activitystream.visibilityrules;

import dtv.i18n.config.IFormattableConfig;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.IHasParameters;
import dtv.util.config.IConfigObject;

import java.util.List;

/**
 * Visibility Rule that grants access only when the configured list is missing or empty
 */
public class ListIsEmptyVisibilityRule extends AbstractVisibilityRule
        implements IHasParameters {

    private Object targetObject_;
    private IFormattableConfig listConfig_;

    /**
     * Sets the specified parameter with the given value
     *
     * @param argName Name of parameter
     * @param argValue Value of parameter
     */
    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        if ("list".equalsIgnoreCase(argName)) {
            // A "list" value that is not an IFormattableConfig is ignored and leaves listConfig_
            // unset, so the rule grants.
            if (argValue instanceof IFormattableConfig) {
                listConfig_ = (IFormattableConfig) argValue;
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("targetObject".equalsIgnoreCase(argName)) {
            targetObject_ = argValue;
        }
    }

    /**
     * Returns denied if the list is not empty and vice versa.
     *
     * @return {@link AccessLevel#DENIED} if the list is not empty, otherwise {@link AccessLevel#GRANTED}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // With no list configured the rule grants; otherwise the formatted data must be a List or
        // the cast throws.
        if (listConfig_ != null) {
            List<?> list = (List<?>) listConfig_.getFormattable(targetObject_).getUnformattedData();
            // A null list counts as empty.
            if (list != null && !list.isEmpty()) {
                return AccessLevel.DENIED;
            }
        }
        return AccessLevel.GRANTED;
    }
}
