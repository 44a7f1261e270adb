package dtv.pos.register;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;

import java.util.Date;

import javax.inject.Inject;

/**
 * Blocks escrow on the current customer item account when a payment was made today (unless the
 * subclass allows it) or when the account is younger than the minimum age. The age failure can be
 * overridden with the rule's privilege.
 */
public abstract class AbstractValidateEscrowAllowedRule extends AbstractSecuredValidationRule {
    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public IValidationResult validate() {
        ICustomerItemAccount account =
                (ICustomerItemAccount) _accountHelper
                        .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // No current account means the rule passes.
        if (account != null) {
            boolean allowEscrowDayOfPayment = allowEscrowDayOfPayment();
            if (!allowEscrowDayOfPayment && hasPaymentToday(account)) {
                return SimpleValidationResult.getFailed(FF.getTranslatable("_escrowNotAllowedPaymentMsg"));
            }
            int days = getMinDaysBeforeEscrowAllowed();
            long daysUntilEscrow = getDaysBeforeEscrowAllowed(account);
            // A positive count fails the rule. The message shows the configured minimum, not the
            // days remaining.
            if (daysUntilEscrow > 0L) {
                IFormattable daysFormat = FF.getSimpleFormattable(String.valueOf(days));
                IFormattable[] args =
                { daysFormat };
                return ValidationResult.getOverridable(FF.getTranslatable("_escrowNotAllowedAgeMsg", args),
                        getPrivilege());
            }

        }
        return IValidationResult.SUCCESS;
    }

    /**
     * Determines if escrow should be allowed on the day a payment was made to the account
     * @return boolean
     */
    protected abstract boolean allowEscrowDayOfPayment();

    /**
     * Determines the number of days until escrow is allowed
     * @param argAccount the account
     * @return long
     */
    protected long getDaysBeforeEscrowAllowed(ICustomerItemAccount argAccount) {
        int days = getMinDaysBeforeEscrowAllowed();

        // Time is cleared so the difference counts calendar days.
        Date businessDate = DateUtils.clearTime(_transDateProvider.getDate());
        Date setupDate = argAccount.getAccountSetupDate();
        // With a setup date on the 1st and a minimum of 30 days, the earliest escrow date is the
        // 31st.
        Date earliestEscrowDate = DateUtils.dateAdd(CalendarField.DAY, days, setupDate);
        long diff = DateUtils.dateDiff(CalendarField.DAY, earliestEscrowDate, businessDate);
        return diff;
    }

    /**
     * gets the minimum number of days before escrow payments are to be allowed
     * @return int
     */
    protected abstract int getMinDaysBeforeEscrowAllowed();

    /**
     * Determines if a payment has been made to the account today
     * @param argAccount argAccount
     * @return boolean
     */
    protected boolean hasPaymentToday(ICustomerItemAccount argAccount) {
        boolean result = false;
        Date businessDate = DateUtils.clearTime(_transDateProvider.getDate());
        Date lastPaymentDate = _accountHelper.getLastPaymentDate(argAccount);
        // A null last payment date means no payment. Otherwise only a zero-day difference counts
        // as today.
        if (lastPaymentDate != null && DateUtils.dateDiff(CalendarField.DAY, businessDate, lastPaymentDate) == 0) {
            result = true;
        }
        return result;
    }
}
