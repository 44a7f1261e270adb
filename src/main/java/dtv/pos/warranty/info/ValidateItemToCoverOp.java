package dtv.pos.warranty.info;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;

/**
 * The intent of this operation is to validate and scope the item being covered by the warranty
 * item.
 */
public class ValidateItemToCoverOp extends ValidationWithoutPromptOp {

    public ValidateItemToCoverOp() {
    }

    /**
     * Runs only after validation passes. CURRENT_ITEM may be null, and the warranty ops then fall
     * back to the covered line's item.
     */
    @Override
    protected IOpResponse handleValid(IXstEvent argEvent) {
        setScopedValue(ValueKeys.CURRENT_COVERED_ITEM,
                (IItem) getScopedValue(ValueKeys.CURRENT_ITEM));

        return super.handleValid(argEvent);
    }
}
