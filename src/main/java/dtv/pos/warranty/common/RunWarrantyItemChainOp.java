package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunStackChainOp;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import javax.inject.Inject;

/**
 * Operation runs a configured chain when the current warranty line item has a warranty item.
 */
public class RunWarrantyItemChainOp extends AbstractRunStackChainOp {

    @Inject
    private WarrantyManager _warrantyMgr;

    /**
     * This operation is only performed when the current IWarrantyItem is not null.
     */
    @Override
    public boolean isOperationApplicable() {
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem)getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        // Runs only when the manager resolves a warranty item from the current warranty line.
        // Unlike CreateWarrantyLineOp, there is no fallback to SELECTED_WARRANTY_PLAN.
        IWarrantyItem warrantyItem = _warrantyMgr.getWarrantyItem(warrantyLineItem);
        return warrantyItem != null;
    }

}
