/*
 * Clears the amount, currency, session and tender from the safe bag in scope under
 * SELECTED_SAFE_BAG, sets its status to AVAILABLE, and persists it.
 */
package dtv.pos.till.count;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.tsn.ISafeBag;

/**
 * Updates any information in a safeBag upon being returned to a store safe.
 * 
 */
public class MarkSafeBagAsReturnedWorker extends AbstractWorker {

    @Override
    protected void performWorkImpl() throws Exception {
        ISafeBag selectedBag = this.<ISafeBag>getScopedValue(ValueKeys.SELECTED_SAFE_BAG);

        selectedBag.setAmount(null);
        selectedBag.setCurrencyId(null);
        selectedBag.setSession(null);
        selectedBag.setTenderId(null);
        selectedBag.setBagStatus(SafeBagStatus.AVAILABLE.getName());

        // The bag is persisted directly here rather than added to a transaction.
        DataFactory.makePersistent(selectedBag);
    }
}
