package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.List;

/**
 * Item is of the 'sale' variety, not customer order, gift card, or any other non-sale type.
 */
public class SaleItemTypeOnly implements ItemField<IRetailTransactionLineItem> {
    /**
     * Item is of the 'sale' variety, not customer order, gift card, or any other non-sale type.
     * @see dtv.pricing2.ItemField#get(Object, String)
     */
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem)argItem;
            // Returns are excluded even when their type code is SALE. The type code comparison
            // ignores case.
            return !item.getReturn() && SaleItemType.SALE.getName().equalsIgnoreCase(item.getSaleReturnLineItemTypeCode());
        }
        // Lines that are not sale/return lines give null rather than FALSE.
        return null;
    }

    /**
     * @see dtv.pricing2.ItemField#getParameters(Object)
     */
    @Override
    public List<String> getParameters(IRetailTransactionLineItem argItem) {
        return null;
    }

    /**
     * A configured value of "1" means true; anything else means false.
     */
    public Object parse(String argValue) {
        return "1".equals(argValue);
    }
}
