/*
 * Copies the warranties held by the WarrantyManager into the transaction's persistable list, and
 * on reverse removes each of them again, so the manager's list drives both directions.
 */
package dtv.pos.warranty.common;

import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarranty;

import java.util.List;

import javax.inject.Inject;

/**
 * Op to add the warranties from the WarrantyManager to the Persistable list.
 */
public class AddWarrantiesToPersistablesOp extends Operation implements IReversibleOp {
    @Inject private WarrantyManager _warrantyMgr;
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        TransactionHelper.addPersistable(_warrantyMgr.getWarranties());
        return HELPER.completeResponse();
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Removes what the manager holds at reverse time, one object at a time; warranties added
        // to or dropped from the manager since execution change what is taken off.
        List<IWarranty> warranties = _warrantyMgr.getWarranties();
        
        for (IWarranty warranty : warranties) {
            TransactionHelper.getPersistables().removeObject(warranty);
        }
        return HELPER.completeResponse();
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {        
        // A null or empty manager list skips the operation, since there would be nothing to
        // persist.
        List<IWarranty> warranties = _warrantyMgr.getWarranties();
        return warranties != null && !warranties.isEmpty();
    }
}
