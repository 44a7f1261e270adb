/*
 * Copies the active cash drawer's id onto the current transaction.
 */
package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class UpdateCashDrawerIdWorker
        extends AbstractWorker {

    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private IHardwareMgr _hardwareMgr;

    @Override
    protected void performWorkImpl() {
        IPosTransaction trans = _transactionScope.getTransaction();
        // Nothing changes when either the transaction or the active drawer is missing, so any
        // existing drawer id on the transaction stays.
        if (trans != null) {
            IDtvCashDrawer cd = _hardwareMgr.getActiveCashdrawer();
            if (cd != null) {
                trans.setCashDrawerId(cd.getDrawerId());
            }
        }
    }
}
