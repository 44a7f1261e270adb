package dtv.pos.register.modifyitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.register.PromptItemQuantityOp;
import dtv.xst.dao.itm.IItem;

/**
 * This should not be applicable for measurable items.
 */
public class PromptItemQuantityChangeOp extends PromptItemQuantityOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // Requires CURRENT_ITEM in scope. Items flagged as measurement required skip this prompt.
        return !((IItem)getScopedValue(ValueKeys.CURRENT_ITEM)).getMeasurementRequired();
    }
}
