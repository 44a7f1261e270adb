package dtv.pos.register;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

/**
 * Rule to validate if the price entered for the item is less than or equal to the MRP Price
 */
public class ValidateItemPriceAgainstMRPRule extends AbstractValidationRule {
    private static final String MRP = "MRP";

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
        // Not-on-file items skip the MRP check, like items flagged EXCLUDE_FROM_MRP on either the
        // line's item or the current item.
        Boolean isNotOnFileItem = ItemType.NOT_ON_FILE.matches(item.getItemTypeCode());
        // if Item is part of the EXCLUDE_FROM_MRP item group then user can enter a price above the MRP & no validation will be run.
        if (!ConfigurationMgr.isMRPEnabled() 
                || lineItem.getItem().getBooleanProperty("EXCLUDE_FROM_MRP") 
                || item.getBooleanProperty("EXCLUDE_FROM_MRP")
                || isNotOnFileItem) {
            return IValidationResult.SUCCESS;
        }
        BigDecimal newPrice = NumberUtils.nonNull((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE));
        // An MRP entered earlier in this flow takes precedence over the MRP property stored on the
        // line.
        BigDecimal mrpPrice = (BigDecimal) getScopedValue(ValueKeys.MRP);
        if(mrpPrice ==null)
        {
             mrpPrice = lineItem.getDecimalProperty(MRP);
        }

        // Equal prices pass; only a price strictly above the MRP fails, e.g. 105.00 against an MRP
        // of 100.00.
        if (NumberUtils.isGreaterThan(newPrice, mrpPrice)) {
            IFormattable price = FF.getSimpleFormattable(newPrice, FormatterType.MONEY);
            IFormattable mrp = FF.getSimpleFormattable(mrpPrice, FormatterType.MONEY);
            // Same message key and argument order as the change-price prompt: entered price first,
            // then MRP.
            IFormattable formattableMessage = FF.getTranslatable("_mrpPromptMsg1", price, mrp);
            return SimpleValidationResult.getFailed(formattableMessage);
        }
        return IValidationResult.SUCCESS;
    }
}
