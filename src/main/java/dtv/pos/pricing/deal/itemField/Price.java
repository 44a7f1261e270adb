/*
 * Exposes a line's unit price as a BigDecimal pricing field, and parses configured values into
 * BigDecimal for comparison. Document lines always price at zero, and line kinds other than
 * sale/return or document give null.
 */
package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.List;

/**
 *
 * Retrieve the item price.
 */
public class Price implements ItemField<IRetailTransactionLineItem> {

    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem) argItem;
            BigDecimal price = item.getUnitPrice();
            // The price falls back from the unit price to the base unit price and then to zero, so
            // a sale/return line never yields null.
            if (price == null) {
                price = item.getBaseUnitPrice();
            }
            if (price == null) {
                price = BigDecimal.ZERO;
            }
            return price;
        } else if (argItem instanceof IDocumentLineItem) {
            return BigDecimal.ZERO;
        }
        return null;
    }

    @Override
    public List<String> getParameters(IRetailTransactionLineItem argItem) {
        return null;
    }

    public Object parse(String argValue) {
        // A null configured value parses to zero, while a non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException.
        return argValue != null ? new BigDecimal(argValue) : BigDecimal.ZERO;
    }
}
