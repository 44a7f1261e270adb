package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;

/**
 * Checks whether the current {@link ValueKeys#CURRENT_ITEM} is a {@link INonPhysicalItem}.
 * <p>
 * <code>IsNonPhysicalItem</code> returns true if the current item is an instance of
 * {@link INonPhysicalItem} and, optionally, if the item has a non physical item type that matches.
 * <p>
 * Uses the following configurable parameters:
 * <ul>
 * <li>ItemType (optional) - defines the non physical item type that needs to match as well as the
 * instance type. The value must map to an item type value defined in {@link NonPhysicalItemType}.</li>
 * </ul>
 * 
 */
public class IsNonPhysicalItem extends AbstractRunCondition {

    private static final String PARAM_TYPE_CODE = "ItemType";
    private NonPhysicalItemType _nonPhysicalItemType;

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argKey, String argValue) {
        // The key is matched regardless of case. Other keys go to the parent.
        if (PARAM_TYPE_CODE.equalsIgnoreCase(argKey)) {
            _nonPhysicalItemType = NonPhysicalItemType.forName(argValue.toString());
        } else {
            super.setParameter(argKey, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected boolean shouldRunImpl() {
        boolean shouldRun = false;
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        if (item instanceof INonPhysicalItem) {
            INonPhysicalItem nonPhysItem = (INonPhysicalItem) item;
            // With no ItemType parameter, any INonPhysicalItem qualifies. With one, the item's
            // non-physical type code must also match.
            if (_nonPhysicalItemType == null
                    || _nonPhysicalItemType.matches(nonPhysItem.getNonPhysicalItemTypeCode())) {
                shouldRun = true;
            }
        }
        // Items that are not INonPhysicalItem, including a null item, always yield false.
        return shouldRun;
    }

}
