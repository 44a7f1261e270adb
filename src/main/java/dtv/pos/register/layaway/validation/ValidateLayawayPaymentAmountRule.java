/*
 * Checks an entered layaway payment against a lower bound and, optionally, an upper bound. The
 * entered price and the current suggested payment are both rounded to currency. The minimum is the
 * smaller of a configured percent of the suggestion and a configured fixed amount, and a payment
 * below it fails. When overpayment is not allowed, a payment above the account balance also fails.
 */
package dtv.pos.register.layaway.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerAccount;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * This makes sure the <code>ENTERED_ITEM_PRICE</code> is at least the lesser of the configured percentage of the
 * recommended payment and the configured minimum payment, and, unless overpayment is allowed, not more than the
 * account balance.
 */
public class ValidateLayawayPaymentAmountRule
    extends AbstractValidationRule {

    @Inject
    private CommonHelper _commonHelper;
    @Inject
    private LayawayHelper _layawayHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = null;

        BigDecimal amt = _commonHelper.roundCurrency((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE));
        BigDecimal recAmt = _layawayHelper.getCurrentSuggestedPayment(_transDateProvider).getSuggestedPaymentAmount();
        recAmt = _commonHelper.roundCurrency(recAmt);
        // back calculate minimum payment from percent
        BigDecimal pct = _sysConfig.getMinimumLayawayPaymentPctOfRecommended();
        // Worked example: a suggested payment of 50.00 at 20 percent gives 10.00. With a
        // configured minimum of 15.00 the lower bound is 10.00, so 9.99 fails and 10.00 passes.
        // Dividing at the currency scale and rounding mode keeps the result at currency precision.
        BigDecimal minSchedAmt = recAmt.multiply(pct)
                .divide(BigDecimal.valueOf(100), _commonHelper.getCurrencyScale(), _commonHelper.getRoundingMethod());
        BigDecimal minConfigAmt = _sysConfig.getMinimumLayawayPaymentAmount();
        BigDecimal minAmt = NumberUtils.least(minSchedAmt, minConfigAmt);
        if (NumberUtils.isLessThan(amt, minAmt)) {
            IFormattable min = FF.getSimpleFormattable(minAmt, FormatterType.MONEY);
            IFormattable errorMessage = FF.getTranslatable("_validatemessage22", new IFormattable[] {min});
            result = SimpleValidationResult.getFailed(errorMessage);
        } else if (!_sysConfig.getAllowLayawayOverpayment()) {
            ICustomerAccount acct = _layawayHelper.getCurrentAccount();
            if (NumberUtils.isGreaterThan(amt, acct.getAccountBalance())) {
                IFormattable bal = FF.getSimpleFormattable(acct.getAccountBalance(), FormatterType.MONEY);
                IFormattable errorMessage = FF.getTranslatable("_validatemessage61", new IFormattable[] {bal});
                result = SimpleValidationResult.getFailed(errorMessage);
            }
        }

        // A null result means neither check failed.
        return result == null ? IValidationResult.SUCCESS : result;
    }
}
