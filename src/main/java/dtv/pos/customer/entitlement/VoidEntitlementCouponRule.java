/*
 * Validation rule that decides whether an entitlement coupon line may be voided, failing with
 * "_invalidDealVoidLineMsg" in two cases. When an account detail is in scope, it fails only if
 * that detail is in PICKUP state. Without a detail, it looks at the customer account modifier of
 * the current sale line and fails unless that account is still NEW. In every other case it
 * succeeds.
 */
package dtv.pos.customer.entitlement;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class VoidEntitlementCouponRule extends AbstractValidationRule {

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public IValidationResult validate() {

        ICustomerItemAccountDetail accountDetail = (ICustomerItemAccountDetail) getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL);
        String stateCode = "";

        if (accountDetail != null) {
            stateCode = accountDetail.getStateCode();
            // Any state other than PICKUP, including an empty or null code, lets the void go
            // ahead.
            if (CustomerItemAccountDetailStateType.PICKUP.matches(stateCode)) {
                return SimpleValidationResult.getFailed("_invalidDealVoidLineMsg");
            }
        } else {
            // No detail, so get the account and check with account's state
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
            ICustomerItemAccountModifier custMod = lineItem.getCustomerAccountModifier();
            // A sale line without a customer account modifier passes.
            if (custMod != null) {
                // The account type is looked up by name from the modifier's account code, and the
                // helper returns the current account of that type.
                ICustomerAccountType custAcctType = CustomerAccountType
                        .forName(custMod.getCustAccountCode());
                ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
                        .getCurrentAccount(custAcctType);
                // Any account state other than NEW, for example one already saved, blocks the
                // void.
                if (!CustomerAccountStateType.NEW.matches(account.getCustAccountStateCode())) {
                    return SimpleValidationResult.getFailed("_invalidDealVoidLineMsg");
                }
            }
        }

        return IValidationResult.SUCCESS;
    }
}
