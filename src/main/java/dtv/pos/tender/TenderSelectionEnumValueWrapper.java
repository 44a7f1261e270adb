/*
 * Wraps an ITenderSelection so it can appear as a choice in a form, caching a hash code and a
 * displayable description each time the value is set. Data-model values are compared with
 * DaoUtils.equivalent and hashed by object ID; other values use ObjectUtils.equivalent and their
 * own hashCode.
 */
package dtv.pos.tender;

import dtv.data2.access.DaoUtils;
import dtv.data2.access.IDataModel;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.util.ObjectUtils;
import dtv.xst.daocommon.ITenderSelection;

public class TenderSelectionEnumValueWrapper implements IEnumValueWrapper {

    /**
     * Both cached fields are refreshed only in setActualValue, so they match a value set through
     * that method; an unset wrapper hashes to 0 and describes as empty.
     */
    private int hashCode_ = 0;
    private ITenderSelection value_ = null;

    private IFormattable description_ = IFormattable.EMPTY;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object argOther) {
        boolean result = false;
        if (argOther == this) {
            result = true;
        } else if (argOther == null) {
            result = (value_ == null);
        } else if (argOther instanceof TenderSelectionEnumValueWrapper) {
            TenderSelectionEnumValueWrapper other = (TenderSelectionEnumValueWrapper) argOther;

            if (value_ == null) {
                result = (other.value_ == null);
            } else if (value_ instanceof IDataModel) {
                if (other.value_ instanceof IDataModel) {
                    result = DaoUtils.equivalent(((IDataModel) value_), (IDataModel) other.value_);
                }
            } else {
                result = ObjectUtils.equivalent(value_, other.value_);
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getActualValue() {
        return value_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return hashCode_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setActualValue(Object newValue) {
        // The cast throws ClassCastException for any non-null value that is not an
        // ITenderSelection, leaving the old value and both caches unchanged.
        value_ = (ITenderSelection) newValue;
        updateHashCode();
        updateDescription();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return toString(OutputContextType.VIEW);
    }

    /**
     * Returns the description of the wrapped value for the given output context.
     */
    public String toString(OutputContextType argOutputContextType) {
        return description_.toString(argOutputContextType);
    }

    private void updateDescription() {
        if (value_ == null) {
            description_ = IFormattable.EMPTY;
        } else {
            // Built once here so toString does not call the wrapped value again.
            description_ = FormattableFactory.getInstance()
                    .getSimpleFormattable(value_.getDescription());
        }
    }

    private void updateHashCode() {
        if (value_ == null) {
            hashCode_ = 0;
        } else if (value_ instanceof IDataModel) {
            hashCode_ = ((IDataModel) value_).getObjectId().hashCode();
        } else {
            hashCode_ = value_.hashCode();
        }
    }
}
