/*
 * Enforces a configured minimum total item price on a layaway account in the NEW state. It looks
 * up the current account for the scoped account type and compares the account's item total with
 * the minimum. A lower total gives a failure that can be overridden with a privilege, and every
 * other case succeeds.
 */
package dtv.pos.register.layaway.validation;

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
 * <p>
 * Ensures that the account items price total is at or above the configured minimum</p>
 */
public class ValidateMinLayawayTotalItemPriceRule
    extends AbstractValidationRule {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        ICustomerItemAccount account =
            (ICustomerItemAccount) _accountHelper
            .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        BigDecimal minimumItemTotal = _sysConfig.getLayawayMinTotalItemPrice();
        // When there is no account, or the account is no longer NEW, the check is skipped entirely
        // and the rule succeeds.
        if (account != null && CustomerAccountStateType.NEW.matches(account.getCustAccountStateCode())) {
            BigDecimal itemTotal = _accountHelper.getAccountItemTotal(account);
            // Equal totals pass: with a minimum of 100.00, a total of 100.00 is accepted and 99.99
            // fails.
            if (NumberUtils.isGreaterThan(minimumItemTotal, itemTotal)) {
                IFormattable amount = FF.getSimpleFormattable(minimumItemTotal, FormatterType.MONEY);
                IFormattable errorMessage = FF.getTranslatable("_validatemessage31", new IFormattable[] {amount});
                // Instead of a final failure, the result can be overridden by a user holding the
                // named privilege.
                return ValidationResult.getOverridable(errorMessage, _securityUtil
                    .getPrivilege("TOTAL_LAYAWAY_ITEM_PRICE_BELOW_MIN"));
            }
        }

        return IValidationResult.SUCCESS;
    }
}
