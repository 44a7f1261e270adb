/*
 * Registers each warranty in the scoped selection with the shared WarrantyManager and, on reverse,
 * unregisters the selection again, so the manager's contents follow the operation forward and
 * back. All three methods read the list from scope at the time they are called.
 */
package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarranty;

import java.util.List;

import javax.inject.Inject;

/**
 * Operation to add the selected warranties to the WarrantyManager.  On reverse, the selected warranties are removed
 * from the WarrantyManager again.
 */
public class AddWarrantiesToManagerOp extends Operation implements IReversibleOp {
    @Inject private WarrantyManager _warrantyMgr;

    /** 
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        @SuppressWarnings("unchecked")
        List<IWarranty> warranties = (List<IWarranty>) getScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);
        
        // Iterates without a null check; the list is non-null and non-empty whenever
        // isOperationApplicable returns true.
        for (IWarranty warranty : warranties) {
            _warrantyMgr.addWarranty(warranty);
        }
        return HELPER.completeResponse();
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // The list is read again from scope rather than kept from execution, so undoing removes
        // whatever the selection holds now, and it must still match what was added.
        @SuppressWarnings("unchecked")
        List<IWarranty> warranties = (List<IWarranty>) getScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);
        
        for (IWarranty warranty : warranties) {
            _warrantyMgr.removeWarranty(warranty);
        }
        return HELPER.completeResponse();        
        
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        @SuppressWarnings("unchecked")
        List<IWarranty> warranties = (List<IWarranty>) getScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);
        
        return warranties != null && !warranties.isEmpty();
    }
}
