/*
 * Exposes the second dimension value of a sale/return line's item as a pricing field, and returns
 * null for any other line kind. It takes no parameters, and parse returns the configured string
 * unchanged, so values are compared as plain text.
 */
package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 *
 * Retrieve the item dimension(2).
 */
public class Dimension2 implements ItemField<IRetailTransactionLineItem> {
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem) argItem;
            return item.getItem().getDimension2();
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
