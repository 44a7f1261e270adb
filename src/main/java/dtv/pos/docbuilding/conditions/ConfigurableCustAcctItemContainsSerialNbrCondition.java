/*
 * Given a customer item account detail, reports true only when its retail line is a sale/return
 * line whose serial number StringUtils does not treat as empty.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Checks to see if the sale line of a {@ICustomerItemAccountDetail} contains a serial number.
 * <P>
 */
public class ConfigurableCustAcctItemContainsSerialNbrCondition extends AbstractInvertableCondition {

    protected boolean conditionMetImpl(Object argSource) {
        // The source is cast without a type check, so it must be an ICustomerItemAccountDetail;
        // any other object throws ClassCastException.
        ICustomerItemAccountDetail item = (ICustomerItemAccountDetail)argSource;
        IRetailTransactionLineItem lineItem = item.getRetailLineItem();

        if (lineItem instanceof ISaleReturnLineItem) {
            if (!StringUtils.isEmpty(((ISaleReturnLineItem)lineItem).getSerialNumber())) {
                return true;
            }
        }

        return false;
    }

}
