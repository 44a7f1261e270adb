/*
 * Adapter that lets an inventory location bucket be held as a form enum value: it stores the
 * bucket, counts as equal to a raw bucket with the same object id, and renders the name of the
 * bucket's inventory bucket through the formattable factory.
 */
package dtv.pos.inventory.type;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.inv.IInventoryLocationBucket;

public class InventoryLocationBucketWrapper implements IEnumValueWrapper {

    /**
     * Null until setActualValue is called; toString and hashCode handle null, but equals against a
     * raw bucket needs a value set.
     */
    IInventoryLocationBucket value_ = null;

    @Override
    public boolean equals(Object argObj) {
        if (argObj instanceof IInventoryLocationBucket) {
            // Against a raw bucket the object ids are compared, so a wrapper equals the bucket it
            // holds; any other argument, including another wrapper, falls back to identity.
            return value_.getObjectId().equals(((IInventoryLocationBucket) argObj).getObjectId());
        }
        return super.equals(argObj);
    }

    @Override
    public Object getActualValue() {
        return value_;
    }

    @Override
    public int hashCode() {
        return value_ == null ? 0 : value_.hashCode();
    }

    @Override
    public void setActualValue(Object argNewValue) {
        // A value that is not a bucket throws ClassCastException; null is accepted and clears the
        // wrapper.
        value_ = (IInventoryLocationBucket) argNewValue;
    }

    @Override
    public String toString() {
        return toString(OutputContextType.VIEW);
    }

    public String toString(OutputContextType argOutputContextType) {
        if (value_ == null) {
            return "";
        }

        // The text shown is the name of the linked inventory bucket, not an attribute of the
        // location bucket itself.
        String value = value_.getInventoryBucket().getName();
        // The name is wrapped as a simple formattable so the output follows the given context; the
        // plain toString uses VIEW.
        return FormattableFactory.getInstance().getSimpleFormattable(value)
                .toString(argOutputContextType);
    }
}
