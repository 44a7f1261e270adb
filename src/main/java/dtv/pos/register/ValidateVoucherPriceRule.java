/*
 * Checks the price entered for a voucher sale against the minimum and maximum amounts in the
 * configuration for the selected voucher type and activity. A missing price fails at once. A price
 * outside the range fails with the broken limit formatted as money.
 */
package dtv.pos.register;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * This rule validate whether a price a cashier input for the voucher to sale is right.
 *
 */
public class ValidateVoucherPriceRule extends AbstractValidationRule {

    @Inject
    private TenderHelper _tenderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        String voucherType = (String) getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        VoucherActivityCodeType type = (VoucherActivityCodeType) getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);
        BigDecimal price = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        // The configuration lookups run before the null-price check, so a voucher type or activity
        // with no configuration throws here rather than failing validation.
        VoucherConfig voucherConfig = _tenderHelper.getVoucherRootConfig().getVoucherConfig(voucherType);
        ActivityConfig actConfig = voucherConfig.getActivityConfig(type);
        // With no configured maximum, Long.MAX_VALUE serves as the upper bound. With no configured
        // minimum, zero is used, so a negative price fails.
        BigDecimal maxAmount = actConfig.getMaximumAmount() == null ? BigDecimal.valueOf(Long.MAX_VALUE) : actConfig.getMaximumAmount();
        BigDecimal minAmount = actConfig.getMinimumAmount() == null ? NumberUtils.ZERO : actConfig.getMinimumAmount();

        if (price == null) {
            return SimpleValidationResult.getFailed("_validatemessage17");
        }
        // The bounds are inclusive. With a minimum of 10, a price of 10 passes and 9.99 fails.
        if (minAmount != null && minAmount.compareTo(price) > 0) {
            IFormattable param = FF.getSimpleFormattable(minAmount, FormatterType.MONEY);
            return SimpleValidationResult.getFailed(FF.getTranslatable("_priceBelowMin", new IFormattable[] {param}));
        }
        if (maxAmount != null && maxAmount.compareTo(price) < 0) {
            IFormattable param = FF.getSimpleFormattable(maxAmount, FormatterType.MONEY);
            return SimpleValidationResult.getFailed(FF.getTranslatable("_priceAboveMax", new IFormattable[] {param}));
        }
        return IValidationResult.SUCCESS;
    }

}
