/*
 * Wraps a stock ledger so the form framework can offer ledgers as enumerated choices, compare them
 * and show each one by its inventory location id.
 */
package dtv.pos.inventory;

import dtv.data2.access.DaoUtils;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.inv.IStockLedger;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Used to communicate stock ledger object values with the framework.
 *
 */
public class StockLedgerValueWrapper implements IEnumValueWrapper {
    /**
     * Value of stock ledger object.
     */
    private IStockLedger _value = null;

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) { // Do this check first.
            return true;
        }
        // A null argument is equal only to a wrapper that holds no ledger.
        if (obj == null) {
            return _value == null;
        }
        if (!(obj instanceof StockLedgerValueWrapper)) { // Do this check second.
            return false;
        }
        boolean isSuccess;
        StockLedgerValueWrapper other = (StockLedgerValueWrapper) obj;
        isSuccess = DaoUtils.equivalent(_value, other._value);
        return isSuccess;
    }

    @Override
    public Object getActualValue() {
        return _value;
    }

    @Override
    public int hashCode() {
        if (_value == null) {
            return 0;
        }
        // The hash is built from the organization, retail location, item, inventory location and
        // bucket ids. An empty wrapper hashes to 0.
        return new HashCodeBuilder(17, 37).append(_value.getOrganizationId())
                .append(_value.getRetailLocationId()).append(_value.getItemId())
                .append(_value.getInvLocationId()).append(_value.getBucketId()).toHashCode();
    }

    @Override
    public void setActualValue(final Object newValue) {
        // Values that are not stock ledgers, null included, are ignored, and the previous value
        // stays in place.
        if (newValue instanceof IStockLedger) {
            _value = (IStockLedger) newValue;
        }
    }

    @Override
    public String toString() {
        // An empty wrapper displays as an empty string.
        return _value == null ? "" : _value.getInvLocationId();
    }
}
