/*
 * Run condition that passes only when the CURRENT_CUST_LIST_ITEM_TYPE scoped value equals the
 * ItemType given by configuration. An absent scoped value gives false, and so does an unconfigured
 * type, because equals against null is false.
 */
package dtv.pos.customer.custitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/** Condition to determine if the selected customer item is of the specified type. */
public class IsCustItemResultItemType extends AbstractRunCondition {

    private static final String PARAM_ITEM_TYPE = "ItemType";

    private CustomerItem.ItemType _itemType;

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argKey, String argValue) {
        if (PARAM_ITEM_TYPE.equalsIgnoreCase(argKey)) {
            // The key is matched ignoring case, but the value must exactly name an ItemType
            // constant or valueOf throws. Other keys go to the superclass.
            _itemType = CustomerItem.ItemType.valueOf(argValue);
        } else {
            super.setParameter(argKey, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("deprecation")
    protected boolean shouldRunImpl() {
        CustomerItem.ItemType type = getScopedValue(ValueKeys.CURRENT_CUST_LIST_ITEM_TYPE);
        return type != null ? type.equals(_itemType) : false;
    }

}
