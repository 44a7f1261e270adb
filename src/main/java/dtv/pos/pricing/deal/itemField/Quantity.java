package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * Quantity of a line item. The only parameter is the item (Sale Return Line or Document Line).
 */
public class Quantity implements ItemField<IRetailTransactionLineItem> {
    /**
     * Quantity of a line item. The only parameter is the item (Sale Return Line or Document Line).
     * @see dtv.pricing2.ItemField#get(Object, String)
     */
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        // Sale/return lines report their own quantity. Document lines always count as one unit.
        // Any other line type reports zero.
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem)argItem;
            return item.getQuantity();
        }
        if (argItem instanceof IDocumentLineItem) {
            // Document line items will always be a quantity of 1.
            return BigDecimal.ONE;
        }
        return BigDecimal.ZERO;
    }

    /**
     * @see dtv.pricing2.ItemField#getParameters(Object)
     */
    @Override
    public List<String> getParameters(IRetailTransactionLineItem argItem) {
        // This field defines no parameters, so it returns null rather than an empty list.
        return null;
    }

    /**
     * Parses the configured value as a decimal quantity; a missing value is treated as zero.
     */
    public Object parse(String argValue) {
        // Text that is not a number makes the BigDecimal constructor throw NumberFormatException.
        return (argValue != null ? new BigDecimal(argValue) : BigDecimal.ZERO);
    }
}
