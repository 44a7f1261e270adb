/*
 * After the base item quantity check passes, checks that the account's total open item quantity
 * stays within a maximum. The total is the open quantity plus the change the entered quantity
 * makes to the current detail.
 */
package dtv.pos.customer.account.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.ValidateItemQuantityRule;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ValidateCustAccountItemQtyRule extends ValidateItemQuantityRule {

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public IValidationResult validate() {
        IValidationResult result = super.validate();
        if (result.isValid()) {
            // intValue() drops any fraction, so an entered 2.7 counts as 2.
            int newDetailQty = ((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY)).intValue();
            int origDetailQty = 0;
            ICustomerItemAccountDetail accountDetail = getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL);
            if (accountDetail != null) {
                // With no current detail this is a new line, so the original quantity stays 0 and
                // the whole entered quantity is added.
                origDetailQty = accountDetail.getQuantity().intValue();
            }
            Integer maxTotalQty = getMaxAccountItems();
            ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
                .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
            int currentTotalQty = _accountHelper.getOpenAccountDetailQuantity(account).intValue();
            // For example, an open total of 8 with a detail changed from 3 to 5 gives 8 + (5 - 3)
            // = 10. Against a maximum of 9, that fails.
            int validateQty = currentTotalQty + (newDetailQty - origDetailQty);
            // A maximum of zero or less turns the limit off. The default of -1 means only
            // subclasses that return a positive value enforce it.
            if (maxTotalQty > 0 && validateQty > maxTotalQty) {
                IFormattable max = FF.getSimpleFormattable(maxTotalQty, FormatterType.INTEGER);
                IFormattable errorMessage = FF.getTranslatable(getMaximumQtyReachedMessageKey(), max);
                result = SimpleValidationResult.getFailed(errorMessage);
            }
        }
        return result;
    }

    protected int getMaxAccountItems() {
        return -1;
    }

    protected String getMaximumQtyReachedMessageKey() {
        return "_validatemessage37";
    }
}
