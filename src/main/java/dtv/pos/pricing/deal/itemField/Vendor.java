package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * Item's vendor ID.
 */
public class Vendor implements ItemField<IRetailTransactionLineItem> {
    /**
     * Item's vendor ID.
     * @see dtv.pricing2.ItemField#get(Object, String)
     */
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem)argItem;
            // The line must have an item with options. The vendor ID may be null.
            return item.getItem().getOptions().getVendorId();
        }
        // Only sale/return lines carry a vendor.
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
