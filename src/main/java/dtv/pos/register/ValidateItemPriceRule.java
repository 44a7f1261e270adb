/*
 * Checks the entered item price from scope in a fixed order: missing, negative, zero on an item
 * that forbids giveaways, then above the configured maximum; the first match decides the failure.
 */
package dtv.pos.register;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * <P>
 * The purpose of this rule is to validate the entered item price.
 * 
 * 
 */
@SuppressWarnings("nls")
public class ValidateItemPriceRule extends AbstractValidationRule {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        BigDecimal newPrice = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);

        // With no item in scope, giveaways count as allowed, so a zero price passes.
        boolean disallowGiveaways = item != null ? item.getOptions().getNoGiveaways() : false;

        IValidationResult result = IValidationResult.SUCCESS;
        if (newPrice == null) {
            // A missing price has its own message key, separate from the one for negative and zero
            // prices.
            result = SimpleValidationResult.getFailed("_validatemessage6b");
        } else if (NumberUtils.isNegative(newPrice)) {
            result = SimpleValidationResult.getFailed("_validatemessage6");
        } else if (NumberUtils.isZero(newPrice) && disallowGiveaways) {
            result = SimpleValidationResult.getFailed("_validatemessage6");
        } else if (NumberUtils.isGreaterThan(newPrice, _sysConfig.getMaximumItemPrice())) {
            // Example: with a maximum of 1000, a price of 1000 passes and 1000.01 fails, with the
            // message showing the maximum formatted as money.
            IFormattable max = FF.getSimpleFormattable(_sysConfig.getMaximumItemPrice(), FormatterType.MONEY);
            IFormattable errorMessage =
                    FF.getTranslatable("_validatemessage6c", new IFormattable[] { max });
            result = SimpleValidationResult.getFailed(errorMessage);
        }
        return result;
    }

}
