/*
 * Wraps a single code value so that a form's enumerated field can compare, hash and display it.
 * setActualValue keeps the value only when it is an ICodeValue and otherwise leaves the wrapper
 * empty. equals and hashCode then work only from that wrapped value. toString renders it as "code
 * - description", except that a description matching one of six translated "all" labels is shown
 * on its own. Those labels are resolved once per wrapper and shared by every toString call.
 */
package dtv.pos.inventory.lookup.advanced.type;

import dtv.data2.access.DaoUtils;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.com.ICodeValue;

import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is specifically used to control the display format of Item properties.
 */

public class ItemLookupCodeValueWrapper implements IEnumValueWrapper {

    private static final Logger logger_ = LogManager.getLogger(ItemLookupCodeValueWrapper.class);
    private ICodeValue value_ = null;
    /**
     * The six "all" labels are resolved when the wrapper is constructed, using the default
     * rendering of each formattable, and toString later matches descriptions against them ignoring
     * case.
     */
    private List<String> _itemPropsAllCodes = Arrays.asList(
            FormattableFactory.getInstance().getSimpleFormattable("_itemLookupComboProp1All").toString(),
            FormattableFactory.getInstance().getSimpleFormattable("_itemLookupComboProp2All").toString(),
            FormattableFactory.getInstance().getSimpleFormattable("_itemLookupComboProp3All").toString(),
            FormattableFactory.getInstance().getSimpleFormattable("_itemLookupComboProp4All").toString(),
            FormattableFactory.getInstance().getSimpleFormattable("_itemLookupComboProp5All").toString(),
            FormattableFactory.getInstance().getSimpleFormattable("_itemLookupComboProp6All").toString());

    /**
     * {@inheritDoc}
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object argObj) {
        if (argObj == this) {
            return true;
        } else if (argObj == null) {
            // A null argument counts as equal only when no value is wrapped, so an empty wrapper
            // equals null.
            return value_ == null;
        } else if (!(argObj instanceof ItemLookupCodeValueWrapper)) {
            return false;
        } else {
            ItemLookupCodeValueWrapper other = (ItemLookupCodeValueWrapper) argObj;
            // Only the wrapped code values are compared, through DaoUtils.equivalent; the cached
            // label list plays no part in equality.
            return DaoUtils.equivalent(value_, other.value_);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.pos.iframework.form.IEnumValueWrapper#getActualValue()
     */
    @Override
    public Object getActualValue() {
        return value_;
    }

    /**
     * {@inheritDoc}
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // An empty wrapper hashes to 0; otherwise the hash comes from the wrapped value's object
        // id rather than from the value object itself.
        return (value_ == null) ? 0 : value_.getObjectId().hashCode();
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.pos.iframework.form.IEnumValueWrapper#setActualValue(java.lang.Object)
     */
    @Override
    public void setActualValue(Object argNewValue) {
        // Anything that is not an ICodeValue, including null, leaves the wrapper empty, and only a
        // non-null value of the wrong type is logged as a warning.
        if (argNewValue instanceof ICodeValue) {
            value_ = (ICodeValue) argNewValue;
        } else {
            value_ = null;
            if (argNewValue != null) {
                logger_.warn(argNewValue.getClass().getName() + " does not implement the"
                        + " expected classes.");
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return toString(OutputContextType.VIEW);
    }

    /**
     * Gets the toString() return value for the given output context type (display format).
     *
     * @param argOutputContextType the specified output context type
     *
     * @return the toString()'s return value for the specified output context type
     */

    public String toString(OutputContextType argOutputContextType) {
        if (value_ == null) {
            // An empty wrapper renders as an empty string rather than as a code and description
            // pair.
            return "";
        }
        /**
         * The "*All" property combo values are shown by their description only.
         */
        String description = FormattableFactory.getInstance()
                .getSimpleFormattable(value_.getDescription())
                .toString(argOutputContextType);
        // The code passes through the same formattable lookup and output context as the
        // description, so both halves of the result are rendered alike.
        String code =
                FormattableFactory.getInstance()
                        .getSimpleFormattable(value_.getCode())
                        .toString(argOutputContextType);

        // If the rendered description equals one of the cached "all" labels ignoring case, only
        // that description is shown; otherwise code "RED" with description "Red" gives "RED -
        // Red".
        if (_itemPropsAllCodes.stream().anyMatch(s -> s.equalsIgnoreCase(description))) {
            return description;
        }

        return code + " - " + description;
    }
}
