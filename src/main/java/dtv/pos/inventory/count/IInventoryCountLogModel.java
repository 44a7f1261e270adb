/*
 * Inventory transaction exposing its count result items and whether variances were adjusted.
 */
package dtv.pos.inventory.count;

import dtv.xst.dao.inv.IInventoryTransaction;

import java.util.List;

public interface IInventoryCountLogModel extends IInventoryTransaction {

    List<? extends ICountResultItem> getCountResults();

    boolean getVariancesAdjusted();
}
