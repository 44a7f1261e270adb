package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Collections;
import java.util.List;

/**
 * Item requires a unit of measure (UOM). In other words, the item is not of the splittable variety.
 */
public class RequireUom implements ItemField<IRetailTransactionLineItem> {
    /**
     * This list is empty until setSplittableUOMs is called, so by default every item with a UOM
     * code counts as requiring one.
     */
    protected List<String> _splittableUOMs = Collections.emptyList();

    /**
     * Item requires a unit of measure (UOM). In other words, the item is not of the splittable variety.
     * @see dtv.pricing2.ItemField#get(Object, String)
     */
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem)argItem;
            String uom = item.getItem().getOptions().getUnitOfMeasureCode();
            // The code is upper-cased before the lookup, so list entries must be upper case to
            // match. For example, "kg" is looked up as "KG". An empty or null code always gives
            // false.
            return !StringUtils.isEmpty(uom) && !_splittableUOMs.contains(uom.toUpperCase());
        }
        // Document lines and other line types never require a UOM.
        return Boolean.FALSE;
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
     * A configured value of "1" means true; anything else means false.
     */
    public Object parse(String argValue) {
        return "1".equals(argValue);
    }

    /**
     * @param argSplittableUOMs Units of measure in the system that are splittable (grams, kilos, etc.)
     */
    public void setSplittableUOMs(List<String> argSplittableUOMs) {
        // The field refers to the given list itself. The list must not be null, because get calls
        // contains on it for any item with a UOM code.
        this._splittableUOMs = argSplittableUOMs;
    }
}
