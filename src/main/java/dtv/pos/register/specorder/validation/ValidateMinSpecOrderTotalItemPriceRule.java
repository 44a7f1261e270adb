/*
 * Enforces a configured minimum item total on new special order accounts: the account is looked up
 * by the account type held in scope, its item total is compared with the minimum, and a shortfall
 * yields a result that a holder of the named privilege can override.
 */
package dtv.pos.register.specorder.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Checks that the total item price of the items in a special order meets a minimum configured
 * amount. If it has not then the user is required to override.
 */
public class ValidateMinSpecOrderTotalItemPriceRule extends AbstractValidationRule {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        ICustomerItemAccount account = (ICustomerItemAccount)_accountHelper.getCurrentAccount(
                (ICustomerAccountType)getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        BigDecimal minimumItemTotal = _sysConfig.getSpecOrderMinTotalItemPrice();

        // Only accounts in the NEW state are checked; a missing account or any other state passes
        // without comparing totals.
        if (account != null && CustomerAccountStateType.NEW.matches(account.getCustAccountStateCode())) {
            BigDecimal itemTotal = _accountHelper.getAccountItemTotal(account);
            // The total fails only when strictly below the minimum: with a minimum of 50.00, a
            // total of 49.99 fails and 50.00 passes.
            if (NumberUtils.isGreaterThan(minimumItemTotal, itemTotal)) {
                IFormattable amount = FF.getSimpleFormattable(minimumItemTotal, FormatterType.MONEY);
                IFormattable errorMessage = FF.getTranslatable("_validatemessage35", new IFormattable[] {amount});
                return ValidationResult.getOverridable(errorMessage, _securityUtil.getPrivilege(
                        "TOTAL_SP_ORDER_ITEM_PRICE_BELOW_MIN"));
            }
        }

        return IValidationResult.SUCCESS;
    }

}
