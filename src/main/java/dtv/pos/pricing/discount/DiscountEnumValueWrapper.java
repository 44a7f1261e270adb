/*
 * Wraps a discount entity so it can act as an enumerated form value. The discount's code is its
 * actual value and its description its display text. Equality is decided by DAO equivalence
 * against another wrapper or a bare discount.
 */
package dtv.pos.pricing.discount;

import dtv.data2.access.DaoUtils;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.dsc.IDiscount;

/**
 * Wonky scheme to use entity properties as enumerated values.
 *
 */
public class DiscountEnumValueWrapper
    implements IEnumValueWrapper {

    private IDiscount value_ = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object argOther) {
        if (argOther == this) {
            return true;
        }

        if (argOther == null) {
            // A null argument counts as equal only when no discount is wrapped.
            return (value_ == null);
        }

        if (argOther instanceof IDiscount) {
            return DaoUtils.equivalent((IDiscount) argOther, value_);
        }

        if (!(argOther instanceof DiscountEnumValueWrapper)) {
            return false;
        }

        return DaoUtils.equivalent(((DiscountEnumValueWrapper) argOther).value_, this.value_);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getActualValue() {
        // The value handed out is the discount code, while setActualValue takes the discount
        // entity, so values do not round-trip unchanged.
        return ((value_ == null) ? null : value_.getDiscountCode());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Hashes on the wrapped discount's object id, or 0 when nothing is wrapped.
        return ((value_ == null) ? 0 : value_.getObjectId().hashCode());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setActualValue(Object argNewValue) {
        // A null argument clears the wrapper; any non-null value that is not an IDiscount throws
        // ClassCastException.
        this.value_ = (IDiscount) argNewValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return ((this.value_ == null) ? null : this.value_.getDescription());
    }
}
