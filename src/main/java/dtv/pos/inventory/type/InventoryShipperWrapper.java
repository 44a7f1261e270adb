package dtv.pos.inventory.type;

import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.inventory.ship.ShipperFactory;
import dtv.xst.dao.inv.IShipper;

import java.util.Objects;

/**
 * Shows a shipper (carrier) by its description; the field takes the shipper id.
 */
public class InventoryShipperWrapper implements IEnumValueWrapper {

    private IShipper _value;

    /** @return the shipper id */
    @Override
    public Object getActualValue() {
        return (_value == null) ? null : _value.getShipperId();
    }

    /** @param argNewValue a shipper or a shipper id */
    @Override
    public void setActualValue(Object argNewValue) {
        _value = (argNewValue instanceof String) ? ShipperFactory.getInstance().getForShipperId((String) argNewValue)
                : (IShipper) argNewValue;
    }

    @Override
    public boolean equals(Object argObj) {
        Object other = (argObj instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) argObj).getActualValue() : argObj;
        if (other instanceof IShipper) {
            other = ((IShipper) other).getShipperId();
        }
        return Objects.equals(getActualValue(), other);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getActualValue());
    }

    @Override
    public String toString() {
        return (_value == null) ? "" : _value.getShipperDesc();
    }
}
