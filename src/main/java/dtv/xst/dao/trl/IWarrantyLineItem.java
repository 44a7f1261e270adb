package dtv.xst.dao.trl;

import dtv.xst.dao.itm.IWarrantyItem;

import java.util.List;

/**
 * A sale line that sells a warranty.
 */
public interface IWarrantyLineItem
        extends ISaleReturnLineItem {

    /** Returns the warranty item sold on this line. */
    IWarrantyItem getItem();

    /** Sets the warranty item sold on this line. */
    void setItem(IWarrantyItem argItem);

    /** Returns the warranty modifiers. */
    List<IWarrantyModifier> getWarrantyModifiers();

    /** Sets the warranty modifiers. */
    void setWarrantyModifiers(List<IWarrantyModifier> argWarrantyModifiers);

    /** Adds to the warranty modifier. */
    void addWarrantyModifier(IWarrantyModifier argWarrantyModifier);

    /** Removes from the warranty modifier. */
    void removeWarrantyModifier(IWarrantyModifier argWarrantyModifier);
}
