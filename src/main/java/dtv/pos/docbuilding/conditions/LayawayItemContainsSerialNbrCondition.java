package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Condition checks if there is a serial number on the underlying ISaleReturnLineItem of a layaway item
 * (an ICustomerItemAccountDetail).
 */
public class LayawayItemContainsSerialNbrCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // The source must be an ICustomerItemAccountDetail. Any other type throws
        // ClassCastException, which is not caught here.
        ICustomerItemAccountDetail item = (ICustomerItemAccountDetail)argSource;
        IRetailTransactionLineItem lineItem = item.getRetailLineItem();
        // Only a sale/return line with a non-empty serial number matches. A missing line, or a
        // line of another type, gives false.
        if ((lineItem instanceof ISaleReturnLineItem) &&
                        !StringUtils.isEmpty(((ISaleReturnLineItem)lineItem).getSerialNumber())) {
            return true;
        }
        return false;
    }

}
