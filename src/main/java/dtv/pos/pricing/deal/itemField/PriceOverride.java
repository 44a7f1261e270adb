/*
 * Reports as a pricing field whether a sale/return line carries a live PRICE_OVERRIDE price
 * modifier, and parses configured values so that only "1" means true.
 */
package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.List;

/**
 *
 * Find evidence of a price override on the item.
 */
public class PriceOverride implements ItemField<IRetailTransactionLineItem> {
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem) argItem;
            // One non-voided PRICE_OVERRIDE modifier is enough for true. Voided ones are skipped,
            // so a line whose overrides were all voided reports false.
            for (IRetailPriceModifier mod : item
                    .getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.PRICE_OVERRIDE.getName())) {
                if (!mod.getVoid()) {
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        }
        // Lines other than sale/return lines give null here rather than false.
        return null;
    }

    @Override
    public List<String> getParameters(IRetailTransactionLineItem argItem) {
        return null;
    }

    public Object parse(String argValue) {
        return "1".equals(argValue);
    }
}
