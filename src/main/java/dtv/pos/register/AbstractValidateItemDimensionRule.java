package dtv.pos.register;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

/**
 * Template rule to validate a DimensionItem.
 */
public abstract class AbstractValidateItemDimensionRule extends AbstractValidationRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Checks run in this order: item maximum, system-wide maximum, item minimum, then decimal
     * places. The first failure is returned.
     */
    @Override
    public IValidationResult validate() {
        BigDecimal enteredValue = getEnteredValue();
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // Item id and description are the arguments for all three limit messages.
        IFormattable[] itemArgs =
        { FF.getLiteral(item.getItemId()), FF.getSimpleFormattable(item.getDescription()) };

        BigDecimal maxValue = item.getOptions().getMaximumSaleUnitCount();
        BigDecimal systemWideMaxValue = _sysConfig.getDefaultItemMaxSaleUnitCount();

        // The item's own maximum takes precedence. The system-wide maximum is used only when the
        // item has none, and only if it is zero or more.
        if (maxValue != null && enteredValue.compareTo(maxValue) > 0) {
            IFormattable msg = FF.getTranslatable(getOutOfItemMaxValueMsgTranKey(), itemArgs);
            return SimpleValidationResult.getFailed(msg);

        }
        else if (maxValue == null && systemWideMaxValue.compareTo(BigDecimal.ZERO) >= 0
                && systemWideMaxValue.compareTo(enteredValue) < 0) {
            IFormattable msg = FF.getTranslatable(getOutOfSystemMaxValueMsgTranKey(), itemArgs);
            return SimpleValidationResult.getFailed(msg);
        }

        BigDecimal minValue = item.getOptions().getMinimumSaleUnitCount();
        if (minValue != null && enteredValue.compareTo(minValue) < 0) {
            IFormattable msg = FF.getTranslatable(getOutOfItemMinValueMsgTranKey(), itemArgs);
            return SimpleValidationResult.getFailed(msg);
        }

        int scale = item.getOptions().getQtyScale();
        // For example, with scale 2, 1.235 truncates to 1.23 and leaves 0.005, so it fails. 1.230
        // leaves zero and passes.
        BigDecimal truncatedValue = enteredValue.setScale(scale, RoundingMode.DOWN);
        BigDecimal fractionalPart = enteredValue.subtract(truncatedValue);

        if (fractionalPart.compareTo(NumberUtils.ZERO) != 0) {
            IFormattable arg = FF.getLiteral(scale);
            IFormattable msg = FF.getTranslatable(getOutOfMaxDecimalDigitsMsgTranKey(), new IFormattable[]
            { arg });

            return SimpleValidationResult.getFailed(msg);
        }

        return IValidationResult.SUCCESS;
    }

    /**
     * Gets the entered value.
     * @return BigDecimal
     */
    protected abstract BigDecimal getEnteredValue();

    /**
     * Gets the translation key for the out of max value message.
     * @return String
     */
    protected abstract String getOutOfItemMaxValueMsgTranKey();

    /**
     * Gets the translation key for the out of system max value message.
     * @return String
     */
    protected abstract String getOutOfSystemMaxValueMsgTranKey();

    /**
     * Gets the translation key for the out of min value message.
     * @return String
     */
    protected abstract String getOutOfItemMinValueMsgTranKey();

    /**
     * Gets the translation key for the out of max decimal digits message.
     * @return String
     */
    protected abstract String getOutOfMaxDecimalDigitsMsgTranKey();

}
