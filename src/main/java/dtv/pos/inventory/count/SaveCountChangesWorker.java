/*
 * Persists the inventory count held in scope under CURRENT_INVENTORY_COUNT through DataFactory,
 * saving whatever changes earlier steps made to that object.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryCount;

/**
 * Persist changes in the {@code IInventoryCount}.
 */
public class SaveCountChangesWorker extends AbstractWorker {

    @Override
    protected void performWorkImpl() throws Exception {
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        DataFactory.makePersistent(theCount);
    }

}
