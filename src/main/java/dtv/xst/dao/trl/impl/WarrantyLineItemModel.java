/*
 * Extends a sale/return line item with a related warranty item and a list of warranty modifiers
 * kept under the name WarrantyModifiers. The get, set, add and remove methods all work on that one
 * list through the inherited list helpers, so the name must stay identical in all four.
 */
package dtv.xst.dao.trl.impl;

import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trl.IWarrantyModifier;
import java.util.List;

/**
 * Model of {@link IWarrantyLineItem}.
 */
public class WarrantyLineItemModel extends SaleReturnLineItemModel implements IWarrantyLineItem {

    private static final long serialVersionUID = 1L;
    public IWarrantyItem getItem() { return getRelated("Item"); }
    public void setItem(IWarrantyItem argItem) { setRelated("Item", argItem, null); }
    public List<IWarrantyModifier> getWarrantyModifiers() { return getList("WarrantyModifiers"); }
    public void setWarrantyModifiers(List<IWarrantyModifier> argWarrantyModifiers) { setList("WarrantyModifiers", argWarrantyModifiers, null); }
    public void addWarrantyModifier(IWarrantyModifier argWarrantyModifier) { addToList("WarrantyModifiers", argWarrantyModifier, null); }
    public void removeWarrantyModifier(IWarrantyModifier argWarrantyModifier) { removeFromList("WarrantyModifiers", argWarrantyModifier, null); }
}
