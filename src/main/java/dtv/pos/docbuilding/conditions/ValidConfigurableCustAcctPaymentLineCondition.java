/*
 * Accepts monetary, non-payment detail lines of the configurable account type currently held in
 * the default scope. The line must be in NEW, OPEN, SHIP or PICKUP state. The type is read from
 * the injected DefaultScope under CURRENT_ACCOUNT_TYPE, so that value must be set before
 * evaluation. If the scope yields null, the resulting exception is caught and the result is false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 *  Condition for Customer Account Configurable types
 */
public class ValidConfigurableCustAcctPaymentLineCondition extends AbstractInvertableCondition {

    @Inject
    private DefaultScope _defaultScope;

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        try {
            ICustomerItemAccountDetail item = (ICustomerItemAccountDetail) argSource;
            ICustomerAccountType accountType =
                (ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);

            // The detail's account code must equal the scope type's name exactly and with case.
            // Details from other configurable accounts are therefore rejected.
            if (accountType.isConfigurableType() &&
                item.getCustAccountCode().equals(accountType.getName()) &&
                item.getRetailLineItem() instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem srli = (ISaleReturnLineItem) item.getRetailLineItem();
                // Only monetary items pass, and PAYMENT_REFUND and PAYMENT_TENDER type codes are
                // excluded. Only other monetary detail types remain.
                if (ItemLocator.getLocator().isMonetary(srli.getItem()) &&
                    !item.getTypeCode().equals(CustomerItemAccountDetailType.PAYMENT_REFUND
                        .getName()) &&
                    !item.getTypeCode().equals(CustomerItemAccountDetailType.PAYMENT_TENDER
                        .getName())) {
                    String stateCode = item.getStateCode();
                    // This list is narrower than the non-monetary variant's. RECEIVED, CANCEL and
                    // READY_TO_PICKUP are rejected here.
                    if (stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.NEW.getName()) ||
                        stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.OPEN
                            .getName()) ||
                        stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.SHIP
                            .getName()) ||
                        stateCode.equalsIgnoreCase(CustomerItemAccountDetailStateType.PICKUP
                            .getName())) {
                        return true;
                    }
                }
            }
        }
        catch (Exception ex) {
            return false;
        }
        return false;
    }
}
