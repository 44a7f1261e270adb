/*
 * Supplies a pricing field that tells whether a line's item may take part in deals. It does this
 * by inverting the item's disallow-deals option, and it parses configured values as booleans.
 */
package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * This ItemField implementation returns the effective value of the 'allow deal' option.
 */
public class AllowDeal implements ItemField<IRetailTransactionLineItem> {
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem) argItem;
            return !item.getItem().getOptions().getDisallowDeals();
        }
        // Lines that are not sale/return lines are reported as not eligible for deals.
        return Boolean.FALSE;
    }

    @Override
    public List<String> getParameters(IRetailTransactionLineItem argItem) {
        return null;
    }

    public Object parse(String argValue) {
        // "1" and any letter case of "true" parse to true; null and every other value parse to
        // false.
        return "1".equals(argValue) || "true".equalsIgnoreCase(argValue);
    }
}
