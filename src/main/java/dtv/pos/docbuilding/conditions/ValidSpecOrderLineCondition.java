/*
 * Accepts special-order account details on a sale/return line for a non-monetary item in NEW,
 * OPEN, RECEIVED, SHIP, PICKUP or CANCEL state. A source of another class, or any other exception,
 * is logged as a warning and yields false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *  Condition for Spec Order Line
 */
public class ValidSpecOrderLineCondition extends AbstractInvertableCondition {
    private static final Logger logger_ =
        LogManager.getLogger(ValidSpecOrderLineCondition.class);

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        try {
            ICustomerItemAccountDetail item = (ICustomerItemAccountDetail) argSource;

            // The account code comparison is exact and keeps case, unlike the state check below. A
            // null account code throws and is logged.
            if (item.getCustAccountCode().equals(CustomerAccountType.SPECIAL_ORDER.getName()) &&
                item.getRetailLineItem() instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem srli = (ISaleReturnLineItem) item.getRetailLineItem();

                // make sure the line item is not monetary
                if (ItemLocator.getLocator().isMonetary(srli.getItem())) {
                    return false;
                }

                String stateCode = item.getStateCode();

                // Unlike the configurable-account line condition, this list omits READY_TO_PICKUP.
                // For example, "pickup" passes but VOID falls through to false.
                if (stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.NEW.getName()) ||
                    stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.OPEN.getName()) ||
                    stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.RECEIVED.getName()) ||
                    stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.SHIP.getName()) ||
                    stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.PICKUP.getName()) ||
                    stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.CANCEL.getName())) {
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
