package oracle.retail.xstore.inv.impl.lookup.resp;

import dtv.xst.dao.inv.IStockLedger;
import oracle.retail.xstore.inv.lookup.IAvailableInvResult;

import java.math.BigDecimal;
import java.util.List;

/**
 * The stock of an item at a store: the total and the ledger entries it is made of.
 */
public class AvailableInvResult implements IAvailableInvResult {
    private final String _itemId;
    private final List<IStockLedger> _locationQuantities;

    /**
     * @param argItemId the item
     * @param argLocationQuantities its ledger entries
     */
    public AvailableInvResult(String argItemId, List<IStockLedger> argLocationQuantities) {
        _itemId = argItemId;
        _locationQuantities = argLocationQuantities;
    }

    @Override
    public String getItemId() {
        return _itemId;
    }

    @Override
    public BigDecimal getTotalAvailable() {
        BigDecimal total = BigDecimal.ZERO;
        for (IStockLedger ledger : _locationQuantities) {
            if (ledger.getUnitcount() != null) {
                total = total.add(ledger.getUnitcount());
            }
        }
        return total;
    }

    @Override
    public List<IStockLedger> getLocationQuantities() {
        return _locationQuantities;
    }
}
