package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.type.ItemType;
import dtv.xst.dao.itm.IItem;

/**
 * Checks if the current {@link ValueKeys#CURRENT_ITEM} represents a physical item.
 * <p>
 * <code>IsPhysicalItem</code> retrieves the current item from the scoped value
 * {@link ValueKeys#CURRENT_ITEM} and determines if the type of the
 * current item matches {@link ItemType#NON_PHYSICAL}.
 * <p>
 * if {@link ValueKeys#CURRENT_ITEM} is not a physical item,
 * {@link AbstractRunCondition} will return {@code false} and stop the
 * current operation chain from running.
 * 
 */
public class IsPhysicalItem extends AbstractRunCondition {


    /**
     * {@inheritDoc}
     * <p>
     * Gets the current item from the scope. If it is not a member of
     * {@link ItemType#NON_PHYSICAL} then return true; otherwise return false.
     */
    @Override
    public boolean shouldRunImpl() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // Only the NON_PHYSICAL type code is excluded. Any other code, including not on file,
        // counts as physical.
        return !(ItemType.NON_PHYSICAL.matches(item.getItemTypeCode()));
    }
}
