package dtv.pos.docbuilding.conditions;

import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * Checks to see if the {@link IRetailTransactionLineItem} in a {@link ICustomerItemAccountDetail} is a
 * non-physical item.
 * <P>
 */
public class ConfigurableCustAcctNonPhysicalLineItemTypeCondition extends NonPhysicalLineItemTypeCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // The source must be an ICustomerItemAccountDetail, because the cast is unchecked. The
        // parent check then runs on its retail line, not on the detail itself.
        ICustomerItemAccountDetail item = (ICustomerItemAccountDetail)argSource;
        IRetailTransactionLineItem retailLineItem = item.getRetailLineItem();
        return super.conditionMetImpl(retailLineItem);
    }
}
