package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.List;

/**
 * The Discounted itemField is for determining if an item has had any discounts already applied to it.
 */
public class Discounted implements ItemField<IRetailTransactionLineItem> {
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem) argItem;
            // Returns true on the first non-void modifier whose reason code resolves and is
            // flagged as a discount. Codes that do not resolve are skipped and do not count.
            for (IRetailPriceModifier mod : item.getRetailPriceModifiers()) {
                //  ignore voided modifiers and make sure the modifier is a discount
                if (!mod.getVoid()) {
                    RetailPriceModifierReasonCode modReason =
                            RetailPriceModifierReasonCode.forName(mod.getRetailPriceModifierReasonCode());
                    if (modReason != null && modReason.isDiscount()) {
                        return Boolean.TRUE;
                    }
                }

            }
            return Boolean.FALSE;
        }
        // Lines that are not sale/return lines always report not discounted.
        return Boolean.FALSE;
    }

    @Override
    public List<String> getParameters(IRetailTransactionLineItem argItem) {
        return null;
    }

    public Object parse(String argValue) {
        // Only the exact string "1" parses to true.
        return "1".equals(argValue);
    }
}
