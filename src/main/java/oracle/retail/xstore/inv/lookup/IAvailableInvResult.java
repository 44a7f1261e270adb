package oracle.retail.xstore.inv.lookup;

import dtv.xst.dao.inv.IStockLedger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The quantity of an item available at a store, and the stock ledger entries it comes from.
 */
public interface IAvailableInvResult {
    /** @return the item id */
    String getItemId();

    /** @return the total available */
    BigDecimal getTotalAvailable();

    /** @return the location quantities */
    List<IStockLedger> getLocationQuantities();
}
