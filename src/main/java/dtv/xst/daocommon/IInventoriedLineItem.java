package dtv.xst.daocommon;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * A line that moves inventory (a sale line, an inventory document line), with its location
 * modifiers.
 */
public interface IInventoriedLineItem extends IDataModel {

    /** @return the item of the line */
    IItem getItem();

    /** @return the item id of the line */
    String getItemId();

    /** @return the line sequence */
    int getLineItemSequence();

    /** @return the quantity still to place in inventory locations */
    BigDecimal getQuantityToAllocate();

    /** @param argQuantityToAllocate the quantity still to place in inventory locations */
    void setQuantityToAllocate(BigDecimal argQuantityToAllocate);

    /** @return all location modifiers of the line */
    List<? extends IInventoryLocationModifier> getAllInventoryLocationModifiers();

    /** @return the location modifiers added since the line was read */
    List<? extends IInventoryLocationModifier> getNewInventoryLocationModifiers();

    /** @param argModifier a location modifier to add */
    void addInventoryLocationModifier(IInventoryLocationModifier argModifier);

    /** @param argModifier a location modifier to remove */
    void removeInventoryLocationModifier(IInventoryLocationModifier argModifier);
}
