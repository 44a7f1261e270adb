/*
 * Passes when the loyalty helper returns an award discount. Otherwise it fails with the configured
 * failure message, translated with the award discount type code as its argument.
 */
package dtv.pos.customer.award;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.customer.loyalty.LoyaltyConstants;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.xst.cleandto.dsc.Discount;

import javax.inject.Inject;

/**
 * Checks to see if the award discount is available.
 *
 */
public class AwardDiscountPreflightCheck extends AbstractPreFlightCheck {

    @Inject
    private LoyaltyHelper _loyaltyHelper;
    @Inject
    private FormattableFactory _ff;

    @Override
    public IPreFlightCheckResult runCheck() {
        Discount awardDiscount = _loyaltyHelper.getAwardDiscount();
        // The result starts as passed; only a missing discount replaces it with a failure.
        IPreFlightCheckResult result = PreFlightCheckResult.getPassed(this);
        if (awardDiscount == null) {
            // The type code is inserted as a literal, so it appears untranslated inside the
            // message.
            IFormattable arg = _ff.getLiteral(LoyaltyConstants.AWARD_DISCOUNT_TYPE_CODE);
            IFormattable msg = _ff.getTranslatable(getFailureMessage(), arg);
            result = PreFlightCheckResult.getFailed(this, msg);
        }
        return result;
    }
}
