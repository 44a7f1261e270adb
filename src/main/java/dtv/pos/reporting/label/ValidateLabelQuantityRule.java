/*
 * Checks the label quantity held in scope under the entered-item-quantity key. It fails when the
 * value is missing, when its whole part is negative, or when it exceeds the configured per-line
 * ticket maximum, and succeeds otherwise.
 */
package dtv.pos.reporting.label;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Validate the entered label quantity. The entered label quantity should not exceed the configured max tickets per line or be less than
 * zero.
 */
public class ValidateLabelQuantityRule extends AbstractValidationRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        BigDecimal quantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        if (quantity == null) {
            return SimpleValidationResult.getFailedNull();
        }
        // Only the integer part is compared, so 2.7 is checked as 2.
        if (quantity.intValue() < 0) {
            return SimpleValidationResult.getFailed("_labelQuantityInvalid");
        }
        int max = this._sysConfig.maxTicketsPerLine();
        // A configured maximum of -1 or lower turns the upper bound off. For example, with a
        // maximum of 10 a quantity of 12 fails, and the message shows both 12 and 10.
        if (max > -1 && quantity.intValue() > max) {
            IFormattable selFormattable = FF.getLiteral(String.valueOf(quantity.intValue()));
            IFormattable maxFormattable = FF.getLiteral(String.valueOf(max));
            return SimpleValidationResult.getFailed(FF.getTranslatable("_labelQuantityToHigh",
                    new IFormattable[]{selFormattable, maxFormattable}));
        }
        return IValidationResult.SUCCESS;
    }
}
