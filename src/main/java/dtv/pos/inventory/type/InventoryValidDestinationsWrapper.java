/*
 * Wraps one valid destination record for a form field. The field reads and sets the record itself,
 * and toString shows its description, or its destination id when the description is null. Two
 * wrappers are equal when their records have the same object id.
 */
package dtv.pos.inventory.type;

import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.inv.IInventoryValidDestinations;

/**
 * Shows a valid destination (ship to / received from) by its description, or its id when it has
 * none.
 */
public class InventoryValidDestinationsWrapper implements IEnumValueWrapper {

    private IInventoryValidDestinations _value;

    @Override
    public Object getActualValue() {
        return _value;
    }

    @Override
    public void setActualValue(Object argNewValue) {
        _value = (IInventoryValidDestinations) argNewValue;
    }

    @Override
    public boolean equals(Object argObj) {
        Object other = (argObj instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) argObj).getActualValue() : argObj;
        // After a wrapper is unwrapped, anything that is not a destination record matches only
        // when both sides are null, so an id string never equals a held record.
        if (_value == null || !(other instanceof IInventoryValidDestinations)) {
            return (_value == null) && (other == null);
        }
        return _value.getObjectId().equals(((IInventoryValidDestinations) other).getObjectId());
    }

    @Override
    public int hashCode() {
        return (_value == null) ? 0 : _value.getObjectId().hashCode();
    }

    @Override
    public String toString() {
        if (_value == null) {
            return "";
        }
        return (_value.getDescription() != null) ? _value.getDescription() : _value.getDestinationId();
    }
}
