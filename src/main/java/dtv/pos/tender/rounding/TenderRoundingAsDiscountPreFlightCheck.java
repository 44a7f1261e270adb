/*
 * At startup, checks that the TENDER_ROUNDING discount suits rounding-as-discount when that
 * setting is on; when it is off the check passes at once. The tests run in order (the discount
 * exists, its application method is TRANSACTION, its calculation method is PROMPT_AMOUNT, and it
 * is effective now), and the first that fails sets the message of the failed result.
 */
package dtv.pos.tender.rounding;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.util.ObjectUtils;
import dtv.xst.cleandto.dsc.Discount;

import java.util.Date;

import javax.inject.Inject;

/**
 *  Verify the tender rounding as discount requirements (if configured) are met:
 *   <ul>
 *      <li>Discount exists</li>
 *      <li>Discount is currently effective</li>
 *      <li>Discount has an application method of Transaction and a calculation
 *          method of Prompt Amount
 *   </ul>
 */
public class TenderRoundingAsDiscountPreFlightCheck
    extends AbstractPreFlightCheck {

    @Inject private DiscountHelper _discountHelper;
    @Inject private FormattableFactory _formattables;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IPreFlightCheckResult runCheck() {
        // With the setting off, the discount is not examined at all.
        if (_sysConfig.applyTenderRoundingAsDiscount()) {
            String failureMsg = "";
            Discount discount = _discountHelper.getDiscount("TENDER_ROUNDING");
            if (discount != null) {
                // Application method is compared through matches, while calculation method is
                // compared by exact string equality with the enum name.
                if (DiscountApplicationMethod.TRANSACTION
                    .matches(discount.getApplicationMethodCode())) {
                    if (DiscountCalculationMethod.PROMPT_AMOUNT.getName()
                        .equals(discount.getCalculationMethodCode())) {
                        // A missing effective date counts as far past and a missing expiration as
                        // far future, so a discount with neither date is always effective.
                        Date eff = ObjectUtils.coalesce(discount.getEffectiveDatetime(),
                            DateUtils.getFarPastDate());
                        Date exp = ObjectUtils.coalesce(discount.getExpirationDatetime(),
                            DateUtils.getFarFutureDate());
                        if (DateUtils.isBetween(DateUtils.getNewDate(),
                            new DateRange(eff, exp))) {
                            return PreFlightCheckResult.getPassed(this);
                        }
                        // Reached only after the date test fails, since a pass returns early.
                        failureMsg = "Discount [" + discount.getDiscountCode()
                            + "] is not currently effective";
                    } else {
                        failureMsg = "Discount calculation method for ["
                            + discount.getDiscountCode() + "] must be ["
                            + DiscountCalculationMethod.PROMPT_AMOUNT.getName()
                            + "], not [" + discount.getCalculationMethodCode() + "]";
                    }
                } else {
                    failureMsg = "Discount application method for ["
                        + discount.getDiscountCode() + "] must be ["
                        + DiscountApplicationMethod.TRANSACTION.getName()
                        + "], not [" + discount.getApplicationMethodCode() + "]";
                }
            } else {
                failureMsg = "Discount [TENDER_ROUNDING] is not found";
            }
            // The plain message text is wrapped as a simple formattable for the failed result.
            IFormattable failedMsg = _formattables.getSimpleFormattable(failureMsg);
            return PreFlightCheckResult.getFailed(this, failedMsg);
        }

        return PreFlightCheckResult.getPassed(this);
    }
}
