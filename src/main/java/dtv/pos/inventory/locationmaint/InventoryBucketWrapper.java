/*
 * Wraps one bucket as a drop-down value that displays the bucket's name. A raw bucket is treated
 * as equal when its object id matches the wrapped bucket's.
 */
package dtv.pos.inventory.locationmaint;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.inv.IInventoryBucket;

public class InventoryBucketWrapper implements IEnumValueWrapper {

    private IInventoryBucket value_ = null;

    @Override
    public boolean equals(Object argObj) {
        // A raw bucket matches by object id; any other object falls back to Object.equals.
        if (argObj instanceof IInventoryBucket) {
            // only compare object ids
            return value_ != null && value_.getObjectId().equals(((IInventoryBucket) argObj).getObjectId());
        }
        return super.equals(argObj);
    }

    @Override
    public Object getActualValue() {
        return (value_);
    }

    @Override
    public int hashCode() {
        return value_ == null ? 0 : value_.hashCode();
    }

    @Override
    public void setActualValue(Object argNewValue) {
        value_ = (IInventoryBucket) argNewValue;
    }

    @Override
    public String toString() {
        return toString(OutputContextType.VIEW);
    }

    public String toString(OutputContextType argOutputContextType) {
        // With no bucket wrapped, the display text is an empty string.
        if (value_ == null) {
            return "";
        }
        String name = value_.getName();
        return FormattableFactory.getInstance().getSimpleFormattable(name).toString(argOutputContextType);
    }

}
