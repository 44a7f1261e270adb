package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * Item's parent item ID/style. If the item doesn't have a parent item then null is returned.
 */
public class Style implements ItemField<IRetailTransactionLineItem> {
    /**
     * Item's parent item ID/style. If the item doesn't have a parent item then null is returned.
     * @see dtv.pricing2.ItemField#get(Object, String)
     */
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem)argItem;
            IItem nativeItem = item.getItem();
            // The check is on the parent item object, not on its ID. An ID with no resolvable
            // parent item still yields null.
            return nativeItem.getParentItem() != null ? nativeItem.getParentItemId() : null;
        }
        // Lines that are not sale/return lines have no style.
        return null;
    }

    /**
     * @see dtv.pricing2.ItemField#getParameters(Object)
     */
    @Override
    public List<String> getParameters(IRetailTransactionLineItem argItem) {
        // Not used.
        return null;
    }

    /**
     * Returns the configured value as is.
     */
    public Object parse(String argValue) {
        return argValue;
    }
}
