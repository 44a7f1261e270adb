package dtv.pos.warranty.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Condition to determine if the given Warranty is associated to a Customer.
 */
public class AnyWarrantyCustomerCondition extends AbstractInvertableCondition {
    @Inject private WarrantyManager _warrantyMgr;

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IWarrantyLineItem) {
            List<IWarranty> warranties = _warrantyMgr.getWarranties((IWarrantyLineItem)argSource);
            if (warranties != null && !warranties.isEmpty()) {
                IParty customer = warranties.get(0).getCustomer();
                if (customer != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
