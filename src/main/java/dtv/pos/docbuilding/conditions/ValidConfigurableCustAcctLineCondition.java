/*
 * Accepts customer item account details that meet three tests. The account type must be
 * configurable, the detail must sit on a sale/return line for a non-monetary item, and its state
 * must be one of seven. Everything else yields false, because the whole check runs inside a
 * catch-all. That includes a source of another class and any exception during the lookups.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 *  Condition for Customer Account Configurable types
 */
public class ValidConfigurableCustAcctLineCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        try {
            ICustomerItemAccountDetail item = (ICustomerItemAccountDetail) argSource;
            // The account type comes from the detail's own account code, not from any scope. If
            // the lookup yields null, the call below throws and the catch returns false.
            ICustomerAccountType accountType = CustomerAccountType.forName(item
                .getCustAccountCode());

            if (accountType.isConfigurableType() &&
                item.getRetailLineItem() instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleReturnLineItm =
                    (ISaleReturnLineItem) item.getRetailLineItem();

                // make sure the line item is not monetary
                if (ItemLocator.getLocator().isMonetary(saleReturnLineItm.getItem())) {
                    return false;
                }

                String stateCode = item.getStateCode();

                // States compare without case. NEW, OPEN, RECEIVED, SHIP, PICKUP, CANCEL and
                // READY_TO_PICKUP pass, so "open" returns true while VOID falls through to false.
                // A null state code throws and is caught.
                if (stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.NEW.getName()) ||
                    stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.OPEN.getName()) ||
                    stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.RECEIVED
                        .getName()) ||
                    stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.SHIP.getName()) ||
                    stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.PICKUP
                        .getName()) ||
                    stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.CANCEL
                        .getName()) ||
                    stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.READY_TO_PICKUP
                        .getName())) {
                    return true;
                }
            }
        }
        catch (Exception ex) {
            return false;
        }
        return false;
    }
}
