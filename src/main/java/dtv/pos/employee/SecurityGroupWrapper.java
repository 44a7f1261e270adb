/*
 * Wraps one security group so a form can show it as a choice, with its localized description as
 * the text. Equality uses DaoUtils.equivalent against either another wrapper or a raw IGroup, so a
 * wrapper matches the group it holds, and hashCode uses the wrapped group's hash.
 */
package dtv.pos.employee;

import dtv.data2.access.DaoUtils;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.sec.IGroup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SecurityGroupWrapper
        implements IEnumValueWrapper {

    private static final Logger logger_ = LogManager.getLogger(SecurityGroupWrapper.class);
    private static final FormattableFactory FF = FormattableFactory.getInstance();

    private IGroup group_;

    @Override
    public boolean equals(Object argOther) {
        if (argOther == this) {
            return true;
        }
        // A wrapper holding no group counts as equal to null.
        if (argOther == null) {
            return (group_ == null);
        }
        if (argOther instanceof IGroup) {
            return DaoUtils.equivalent((IGroup) argOther, group_);
        }

        if (!(argOther instanceof SecurityGroupWrapper)) {
            return false;
        }

        return DaoUtils.equivalent(group_, ((SecurityGroupWrapper) argOther).group_);
    }

    @Override
    public Object getActualValue() {
        return group_;
    }

    @Override
    public int hashCode() {
        if (group_ == null) {
            return 0;
        }

        return group_.hashCode();
    }

    @Override
    public void setActualValue(Object newValue) {
        // Values that are not IGroup are logged and ignored, and null is ignored, so the previous
        // group stays in place.
        if (newValue instanceof IGroup) {
            group_ = (IGroup) newValue;
        } else if (newValue != null) {
            logger_.warn(newValue + " does not implement " + newValue.getClass().getName());
        }
    }

    @Override
    public String toString() {
        return toString(OutputContextType.VIEW);
    }

    public String toString(OutputContextType argOutputContextType) {
        // An empty wrapper shows as an empty string; otherwise the description is formatted for
        // the requested output context.
        return (group_ == null) ?
                "" :
                FF.getSimpleFormattable(group_.getDescription()).toString(argOutputContextType);
    }
}
