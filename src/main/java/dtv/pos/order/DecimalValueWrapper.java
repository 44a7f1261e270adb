/*
 * Holds a BigDecimal as an entry in a form's enumerated values. Equality and hash code depend only
 * on the value. The displayed text is rebuilt by a decimal formatter each time toString is called.
 */
package dtv.pos.order;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;

import java.math.BigDecimal;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Wraps a decimal value for display as an enumerated form value.
 */
public class DecimalValueWrapper implements IEnumValueWrapper {

    private BigDecimal _value;

    /**
     * Overwritten on each toString call and not read anywhere else in this class.
     */
    private String _description;

    @Override
    public boolean equals(Object argObj) {
        if (argObj == this) {
            return true;
        }

        if (!(argObj instanceof DecimalValueWrapper)) {
            return false;
        }
        DecimalValueWrapper other = (DecimalValueWrapper)argObj;

        // The description is not compared, and two wrappers that both hold null are equal.
        return new EqualsBuilder().append(_value, other._value).isEquals();
    }

    @Override
    public Object getActualValue() {
        return _value;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(_value).toHashCode();
    }

    @Override
    public void setActualValue(Object argNewValue) {
        // Any value that is not a BigDecimal clears the wrapper; for example, passing Integer 5
        // leaves the value null.
        if (argNewValue != null && argNewValue instanceof BigDecimal) {
            _value = (BigDecimal)argNewValue;
        }
        else {
            _value = null;
        }
    }

    @Override
    public String toString() {
        // Plain toString formats for the VIEW output context.
        return toString(OutputContextType.VIEW);
    }

    public String toString(OutputContextType argOutputContextType) {
        if (_value != null) {
            _description = FormattableFactory.getInstance()
                .getSimpleFormattable(_value, FormatterType.DECIMAL)
                .toString(argOutputContextType);
        }
        else {
            // A null value displays as an empty string rather than a formatted number.
            _description = "";
        }
        return _description;
    }

}
