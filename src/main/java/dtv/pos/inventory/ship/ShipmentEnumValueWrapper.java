/*
 * Wraps a shipment so it can serve as an enumerated form value. It caches a display string built
 * when the value is set, and it compares equal both to other wrappers and to bare shipments that
 * hold an equivalent value.
 */
package dtv.pos.inventory.ship;

import dtv.data2.access.DaoUtils;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.inv.IShipment;

public class ShipmentEnumValueWrapper implements IEnumValueWrapper {

    /**
     * Yields "" for null, the sequence alone when there is no destination name, and otherwise the
     * sequence and name joined by a hyphen; sequence 3 with destination "Dock" gives "3-Dock".
     */
    private static String getStringRepresentation(IShipment argValue) {
        String results = "";

        if (argValue == null) {
            results = "";
        } else if (argValue.getDestinationName() == null) {
            results = "" + argValue.getShipmentSequence();
        } else {
            results = argValue.getShipmentSequence() + "-" + argValue.getDestinationName();
        }
        return results;
    }

    /**
     * Stays null until setActualValue runs, so toString returns null before then.
     */
    private String toString_ = null;
    private IShipment value_ = null;

    @Override
    public boolean equals(Object argOther) {
        if (argOther == this) {
            return true;
        } else if (argOther == null) {
            // A wrapper around no shipment counts as equal to null.
            return value_ == null;
        } else if (argOther instanceof IShipment) {
            IShipment other = (IShipment) argOther;
            return DaoUtils.equivalent(value_, other);
        } else if (!(argOther instanceof ShipmentEnumValueWrapper)) {
            return false;
        } else {
            ShipmentEnumValueWrapper other = (ShipmentEnumValueWrapper) argOther;
            return DaoUtils.equivalent(value_, other.value_);
        }
    }

    @Override
    public Object getActualValue() {
        return value_;
    }

    @Override
    public int hashCode() {
        if (value_ == null) {
            return 0;
        } else {
            return value_.hashCode();
        }
    }

    @Override
    public void setActualValue(Object newValue) {
        value_ = (IShipment) newValue;
        toString_ = getStringRepresentation(value_);
    }

    @Override
    public String toString() {
        return toString_;
    }

}
