package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * This {@code ItemField} is the same as Price, but returns the price of the item before
 * the deal process begins.
 */
public class PreDealPrice implements ItemField<IRetailTransactionLineItem> {

    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem) argItem;
            // Returns the amount recorded before deal processing, not the current unit price.
            // Document lines count as zero, and other line types give null.
            return item.getPreDealAmount();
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
        // Null parses to zero. A non-numeric string throws NumberFormatException.
        return argValue != null ? new BigDecimal(argValue) : BigDecimal.ZERO;
    }

}
