/*
 * Reports whether a sale/return line's item carries a LIMIT_DEAL_ELIGIBILITY deal property that
 * marks it as restricted to particular deals. Other line kinds, and items without that property,
 * yield false.
 */
package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.pricing2.ItemFields;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItemDealProperty;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 *
 * Returns true if the item data indicates the item is limited to particular
 * deals and not eligible for any other type of deal.
 */
public class LimitDealEligibility implements ItemField<IRetailTransactionLineItem> {

    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem) argItem;
            // Only the first property returned for this code is read; further entries for the same
            // code are ignored, and their effective and expiration dates are never checked.
            Iterator iterator = item.getItem().getPropertiesByCode(ItemFields.LIMIT_DEAL_ELIGIBILITY.name()).iterator();
            if (iterator.hasNext()) {
                IItemDealProperty property = (IItemDealProperty) iterator.next();
                BigDecimal tempValue = property.getDecimalValue();
                // A property without a decimal value still counts as set. For example, null gives
                // true, 0 gives false, and 1 or 2.5 give true.
                return tempValue == null || !NumberUtils.isZero(tempValue);
            } else {
                return Boolean.FALSE;
            }
        } else {
            return Boolean.FALSE;
        }
    }

    @Override
    public List<String> getParameters(IRetailTransactionLineItem argItem) {
        return null;
    }

    public Object parse(String argValue) {
        // Only the exact string "1" parses to true; null and "true" parse to false.
        return "1".equals(argValue);
    }
}
