package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.inv.IInventoryCount;

/**
 * Run condition to determine if the current count matches the {@link CountType} passed into this
 * object as a parameter.
 */
public class IsCountType extends AbstractRunCondition {
    private static final String PARAM_COUNT_TYPE = "CountType";
    private CountType _countType;

    @Override
    public void setParameter(String argKey, String argValue) {
        // The key is compared ignoring case; other keys go to the superclass.
        if (PARAM_COUNT_TYPE.equalsIgnoreCase(argKey)) {
            _countType = CountType.forName(argValue.toString());
        } else {
            super.setParameter(argKey, argValue);
        }
    }

    @Override
    protected boolean shouldRunImpl() {
        IInventoryCount count = (IInventoryCount)getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        // Requires the CountType parameter to have been set and a current inventory count in
        // scope.
        return _countType.matches(count.getTypeCode());
    }
}
