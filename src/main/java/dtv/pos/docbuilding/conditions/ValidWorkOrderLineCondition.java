/*
 * Accepts work-order account details whose retail line is a work-order line item and whose state
 * is NEW, OPEN or PICKUP, compared without case. A source of another class, or any exception, is
 * logged as a warning and reported as not met.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IWorkOrderLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Condition for Work Order Line
 */
public class ValidWorkOrderLineCondition extends AbstractInvertableCondition {
    private static final Logger logger_ = LogManager.getLogger(ValidWorkOrderLineCondition.class);

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        try {
            ICustomerItemAccountDetail item = (ICustomerItemAccountDetail) argSource;

            // Unlike the sale-line conditions, the retail line must be an IWorkOrderLineItem, and
            // no monetary check is made.
            if (item.getCustAccountCode().equals(CustomerAccountType.WORK_ORDER.getName()) &&
                item.getRetailLineItem() instanceof IWorkOrderLineItem) {

                String stateCode = item.getStateCode();

                if (stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.NEW.getName()) ||
                    stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.OPEN.getName()) ||
                    stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.PICKUP
                        .getName())) {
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
