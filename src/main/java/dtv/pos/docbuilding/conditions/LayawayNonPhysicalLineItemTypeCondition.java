package dtv.pos.docbuilding.conditions;

import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * Condition applies the non-physical line item check to the underlying retail line item of a layaway
 * item (an ICustomerItemAccountDetail).
 */
public class LayawayNonPhysicalLineItemTypeCondition extends NonPhysicalLineItemTypeCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // The source must be an ICustomerItemAccountDetail. Its retail line, whatever it returns,
        // is what the parent check evaluates.
        ICustomerItemAccountDetail item = (ICustomerItemAccountDetail) argSource;
        IRetailTransactionLineItem retailLineItem = item.getRetailLineItem();
        return super.conditionMetImpl(retailLineItem);
    }
}
