/*
 * Produces receipt text for a price modifier's discount against a competitor price stored on the
 * parent line. A percent modifier shows competitor price times percent; otherwise the discount's
 * fixed amount, found through DiscountHelper, is shown. Both are rounded to two places, and null
 * is returned when neither applies.
 */
package dtv.pos.pricing.discount;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IRetailPriceModifier;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Display a monetary amount related to a price modifier in receipts.
 */
public class DiscountOnCompetitorPriceDocBuilderField extends AbstractDocBuilderField {

    @Inject
    private DiscountHelper _discountHelper;

    public DiscountOnCompetitorPriceDocBuilderField(String argContents, String argStyle,
        Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority,
        IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        if (!(argSource instanceof IRetailPriceModifier)) {
            return null;
        }

        IRetailPriceModifier modifier = (IRetailPriceModifier) argSource;
        BigDecimal competitivePrice =
                modifier.getParentLine().getDecimalProperty("COMPETITOR_PRICE");
        if (competitivePrice != null && !NumberUtils.isZeroOrNull(modifier.getPercent())) {

            // The percent is used as stored, with no division by 100: a competitor price of 50.00
            // and a percent of 0.10 give 5.0000, printed as 5.00.
            BigDecimal discount = competitivePrice.multiply(modifier.getPercent());
            return getFormatter().format(discount.setScale(2, RoundingMode.HALF_EVEN), argLocale);
        } else if (competitivePrice != null) {
            // In this branch the competitor price only needs to be present; the amount printed is
            // the Discount's own amount.
            Discount discount = _discountHelper.getDiscount(modifier);

            if (discount != null && !NumberUtils.isZeroOrNull(discount.getAmount())) {
                BigDecimal discountAmount = discount.getAmount();
                return getFormatter().format(discountAmount.setScale(2, RoundingMode.HALF_EVEN), argLocale);
            }
        }

        return null;
    }
}
