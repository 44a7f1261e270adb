/*
 * Wraps one shipping method for a form field. setActualValue takes the method or its id, which is
 * looked up through the shipping method factory. getActualValue hands back the method object and
 * toString shows its description. Equality and hash code go by the method id alone.
 */
package dtv.pos.inventory.type;

import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.inventory.ship.ShipperMethodFactory;
import dtv.xst.dao.inv.IShipperMethod;

import java.util.Objects;

/**
 * Shows a shipping method by its description.
 */
public class InventoryShipperMethodWrapper implements IEnumValueWrapper {

    private IShipperMethod _value;

    @Override
    public Object getActualValue() {
        return _value;
    }

    /** @param argNewValue a shipping method or a shipping method id */
    @Override
    public void setActualValue(Object argNewValue) {
        // A String is taken as an id and looked up; any other value is cast, so null stays null
        // and a non-method object throws ClassCastException.
        _value = (argNewValue instanceof String)
                ? ShipperMethodFactory.getInstance().getForShipperMethodId((String) argNewValue)
                : (IShipperMethod) argNewValue;
    }

    @Override
    public boolean equals(Object argObj) {
        // A wrapper is unwrapped and a method is reduced to its id, so this equals any wrapper,
        // method or plain id string with the same id.
        Object other = (argObj instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) argObj).getActualValue() : argObj;
        if (other instanceof IShipperMethod) {
            other = ((IShipperMethod) other).getShipperMethodId();
        }
        return Objects.equals((_value == null) ? null : _value.getShipperMethodId(), other);
    }

    @Override
    public int hashCode() {
        return (_value == null) ? 0 : Objects.hashCode(_value.getShipperMethodId());
    }

    @Override
    public String toString() {
        return (_value == null) ? "" : _value.getShipperMethodDesc();
    }
}
