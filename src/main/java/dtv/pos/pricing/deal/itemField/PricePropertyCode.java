/*
 * Exposes the price property code stored on a sale/return line itself, not on its item, as a
 * pricing field, and returns null for any other line kind. Parse returns the configured string
 * unchanged, so values are compared as plain text.
 */
package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 *
 * Retrieve the item price property code.
 */
public class PricePropertyCode implements ItemField<IRetailTransactionLineItem> {
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem) argItem;
            return item.getPricePropertyCode();
        }
        return null;
    }

    @Override
    public List<String> getParameters(IRetailTransactionLineItem argItem) {
        return null;
    }

    public Object parse(String argValue) {
        return argValue;
    }
}
