/*
 * Narrows the inherited customer-assignment step so it runs only when a warranty is involved and
 * configuration requires a customer for warranties.
 */
package dtv.pos.warranty.info;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.EnsureCustomerAssignedOp;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import javax.inject.Inject;

/**
 * Ensures that the warranty customer is assigned.
 */
public class EnsureWarrantyCustomerAssignedOp extends EnsureCustomerAssignedOp {

    @Inject private WarrantyManager _warrantyMgr;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        // The warranty comes from the current warranty line item first; if the manager finds none
        // for it, the plan selected earlier is used instead.
        IWarrantyLineItem warrantyLineItem =
                (IWarrantyLineItem)getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        IWarrantyItem warrantyItem = _warrantyMgr.getWarrantyItem(warrantyLineItem);

        if (warrantyItem == null) {
            warrantyItem = (IWarrantyItem)getScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);
        }

        // All three conditions must hold, and the inherited check is evaluated first.
        return super.isOperationApplicable()
                && _sysConfig.isCustomerRequiredForWarranty()
                && warrantyItem != null;
    }
}
