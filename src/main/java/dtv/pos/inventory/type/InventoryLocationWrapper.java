/*
 * Adapter that lets an inventory location be held as a form enum value: it stores the location,
 * counts as equal to a raw location with the same object id, and renders the location's name
 * through the formattable factory.
 */
package dtv.pos.inventory.type;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.inv.IInventoryLocation;

public class InventoryLocationWrapper implements IEnumValueWrapper {

    /**
     * Null until setActualValue is called; toString and hashCode handle null, but equals against a
     * raw location needs a value set.
     */
    IInventoryLocation value_ = null;

    @Override
    public boolean equals(Object argObj) {
        if (argObj instanceof IInventoryLocation) {
            // Against a raw location the object ids are compared, so a wrapper equals the location
            // it holds; any other argument, including another wrapper, falls back to identity.
            return value_.getObjectId().equals(((IInventoryLocation) argObj).getObjectId());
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
        // A value that is not a location throws ClassCastException; null is accepted and clears
        // the wrapper.
        value_ = (IInventoryLocation) argNewValue;
    }

    @Override
    public String toString() {
        return toString(OutputContextType.VIEW);
    }

    public String toString(OutputContextType argOutputContextType) {
        if (value_ == null) {
            return "";
        }

        String value = value_.getName();
        // The name is wrapped as a simple formattable so the output follows the given context; the
        // plain toString uses VIEW.
        return FormattableFactory.getInstance().getSimpleFormattable(value)
                .toString(argOutputContextType);
    }
}
