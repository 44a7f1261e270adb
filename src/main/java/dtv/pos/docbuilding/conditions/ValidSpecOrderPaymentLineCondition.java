/*
 * Accepts special-order details on a sale/return line in two cases. The first is a monetary item
 * that is not a payment refund or tender and is in NEW, OPEN, SHIP or PICKUP state. The second is
 * a SHIPPING_FEE detail in any state except VOID. A source of another class throws and is logged
 * as a warning; everything else falls through to false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *  Condition for Spec Order Payment Line
 */
public class ValidSpecOrderPaymentLineCondition extends AbstractInvertableCondition {
    private static final Logger logger_ =
        LogManager.getLogger(ValidSpecOrderPaymentLineCondition.class);

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        try {
            ICustomerItemAccountDetail item = (ICustomerItemAccountDetail) argSource;

            if (item.getCustAccountCode().equals(CustomerAccountType.SPECIAL_ORDER.getName()) &&
                item.getRetailLineItem() instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem srli = (ISaleReturnLineItem) item.getRetailLineItem();
                String stateCode = item.getStateCode();

                // make sure it is not payment or refund
                if (ItemLocator.getLocator().isMonetary(srli.getItem()) &&
                    !item.getTypeCode().equals(CustomerItemAccountDetailType.PAYMENT_REFUND
                        .getName()) &&
                    !item.getTypeCode().equals(CustomerItemAccountDetailType.PAYMENT_TENDER
                        .getName()) &&
                    (stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.NEW.getName()) ||
                        stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.OPEN
                            .getName()) ||
                        stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.SHIP
                            .getName()) ||
                        stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.PICKUP
                            .getName()))) {
                    return true;
                }

                else if (item.getTypeCode().equals(CustomerItemAccountDetailType.SHIPPING_FEE
                    .getName()) && !stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType
                    .VOID.getName())) {
                    return true;
                }
            }
        }
        catch (Exception ex) {
            logger_.warn("unexpected source [" + argSource + "]", ex);
        }
        return false;
    }

}
