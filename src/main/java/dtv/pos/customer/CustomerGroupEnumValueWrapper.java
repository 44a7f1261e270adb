package dtv.pos.customer;

import dtv.data2.access.DaoUtils;
import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.com.CodeValueId;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.ICustomerAffiliation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Enum value wrapper for a single customer group, held as an {@link dtv.xst.dao.com.ICodeValue}.
 */
public class CustomerGroupEnumValueWrapper
        implements IEnumValueWrapper {

    private static final Logger logger_ =
            LogManager.getLogger(CustomerGroupEnumValueWrapper.class);

    private String toString_ = null;
    private ICodeValue value_ = null;

    /**
     * Compares this wrapper with another object by the wrapped code value.
     *
     * @param argOther The object being compared.
     * @return <code>true</code> if the wrapped values are equivalent
     */
    @Override
    public boolean equals(Object argOther) {
        if (argOther == this)
            return true;
        // A null argument counts as equal when this wrapper holds no value.
        if (argOther == null)
            return value_ == null;
        if (!(argOther instanceof CustomerGroupEnumValueWrapper))
            return false;

        CustomerGroupEnumValueWrapper other = (CustomerGroupEnumValueWrapper) argOther;
        // Equality is decided by DaoUtils.equivalent on the wrapped code values.
        return DaoUtils.equivalent(value_, other.value_);
    }

    /**
     * @return The actualValue value
     * @see IEnumValueWrapper#getActualValue()
     * @see #setActualValue(Object)
     */
    @Override
    public Object getActualValue() {
        return value_;
    }

    /**
     * Returns a hash code value for the object.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        if (value_ == null)
            return 0;
        // Hashes on the code value's object ID. An empty wrapper hashes to 0.
        return value_.getObjectId().hashCode();
    }

    /**
     * @param argNewValue The new actualValue value
     * @see IEnumValueWrapper#getActualValue()
     * @see #getActualValue()
     */
    @Override
    public void setActualValue(Object argNewValue) {
        // Takes an ICodeValue directly, or resolves an ICustomerAffiliation to its CUSTOMER_GROUPS
        // code value. Any other type leaves the wrapper empty.
        ICodeValue value = null;
        if (argNewValue instanceof ICodeValue)
            value = (ICodeValue) argNewValue;
        else if (argNewValue instanceof ICustomerAffiliation) {
            ICustomerAffiliation custAffiliation = (ICustomerAffiliation) argNewValue;
            // The key uses the affiliation's organization and its group ID as the code.
            CodeValueId id = new CodeValueId();
            id.setOrganizationId(custAffiliation.getOrganizationId());
            id.setCategory("CUSTOMER_GROUPS");
            id.setCode(custAffiliation.getCustomerGroupId());

            try {
                value = (ICodeValue) DataFactory.getObjectById(id);
            } catch (ObjectNotFoundException e) {
                logger_.warn("Could not find Customer Group [" + id.getCode() + "]");
                // When the group has no code value, a new one is created with the same key, so an
                // affiliation always yields a non-null value.
                value = (ICodeValue) DataFactory.createObject(id, ICodeValue.class);

                // Populate the description with the code if the code value doesn't exist
                value.setDescription(value.getCode());
            }
        } else if (argNewValue != null) {
            // Unsupported types are only logged. The wrapper is still cleared below.
            logger_.warn(argNewValue.getClass().getName() + " does not implement "
                + ICustomerAffiliation.class.getName());
        }

        // Replaces any previous value, including with null.
        value_ = value;
    }

    /**
     * Gets a string representation of the object.
     *
     * @return This object as a string.
     */
    @Override
    public String toString() {
        return toString(OutputContextType.VIEW);
    }

    /**
     * This method is used to render the textual display representation for the actual value. All display rendering is
     * marked for translation.
     *
     * @param argOutputContextType The type of context in which the String is to be used. This influences formatting.
     * @return the formatted text.
     */
    public String toString(OutputContextType argOutputContextType) {
        // toString_ keeps the text from the last render. It is recomputed on every call.
        if (value_ == null)
            toString_ = "";
        else {
            IFormattable formattable = FormattableFactory.getInstance().getSimpleFormattable(
                    value_.getDescription());
            toString_ = formattable.toString(argOutputContextType);
        }

        return toString_;
    }
}
