package dtv.pos.houseaccount.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * This validation rule verifies that the amount being tendered against the account does
 * not exceed the account credit limit.
 * <p>
 * Customers will not be allowed to exceed the credit limit by more than the {@code
 * TenderAmtOverAvailCreditLimitThreshold}.  SSC will be allowed to override if the account credit limit is
 * not exceeded by the {@code TenderAmtOverAvailCreditLimitThreshold}.
 *
 */
public class ValidateHouseAccountTenderAmountRule extends AbstractSecuredValidationRule {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    @SuppressWarnings("deprecation")
    public IValidationResult validate() {
        final ICustomerConsumerChargeAccount account = (ICustomerConsumerChargeAccount) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT);
        TenderAmountData amountData = (TenderAmountData) getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);

        // Only checked with a current account and a balance due above zero. Otherwise the tender
        // passes unchecked.
        if ((account != null) && NumberUtils.isPositive(amountData.getBalanceDue())) {
            BigDecimal creditLimit = account.getCreditLimit();
            // Hard ceiling. Example: limit 500 plus threshold 50 gives 550.
            final BigDecimal maxAllowed = NumberUtils.add(creditLimit, _sysConfig.getTenderAmtOverAvailCreditLimitThreshold());

            // Balance the account would reach if this tender is accepted.
            BigDecimal newAccountBalance = NumberUtils.add(account.getAccountBalance(), amountData.getNewTenderTotal());
            // Example with limit 500 and threshold 50: 500 passes, 520 falls in the override zone,
            // 560 always fails.
            if (NumberUtils.isGreaterThan(newAccountBalance, creditLimit)) {

                if (NumberUtils.isGreaterThan(newAccountBalance, maxAllowed)) {
                    // hard Stop, over tendered AR more than customer debt limit.
                    return SimpleValidationResult.getFailed("_overTenderedAR");
                }
                else {
                    // When override is not allowed, the zone between limit and ceiling fails like
                    // the hard stop.
                    if (_sysConfig.allowHouseAccountManagerOverride()) {
                        // SSC can make an override
                        BigDecimal exceedingAmount = creditLimit.subtract(newAccountBalance);
                        final IFormattable[] args = new IFormattable[] {
                            FF.getSimpleFormattable(account.getCreditLimit(), FormatterType.MONEY),
                            FF.getSimpleFormattable(exceedingAmount.abs(), FormatterType.MONEY), };

                        // Can be overridden by a user holding this rule's privilege.
                        return ValidationResult.getOverridable(
                            FF.getParameterizedFormattable(
                                "_custHouseAccountManagerOverrideMsg", args), getPrivilege());
                    }

                    return SimpleValidationResult.getFailed("_overTenderedAR");
                }
            }

            return IValidationResult.SUCCESS;


        }

        return IValidationResult.SUCCESS;
    }

}
