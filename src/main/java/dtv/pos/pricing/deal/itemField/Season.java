/*
 * Reads a sale/return line's item season code so deal rules can compare it with the configured
 * value, which is kept as the raw string; other line types yield null.
 */
package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * Item's season code.
 */
public class Season implements ItemField<IRetailTransactionLineItem> {
    /**
     * Item's season code.
     * @see dtv.pricing2.ItemField#get(Object, String)
     */
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem)argItem;
            return item.getItem().getOptions().getSeasonCode();
        }
        // Document lines and any other line type have no item options, so they return null instead
        // of a default season.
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
