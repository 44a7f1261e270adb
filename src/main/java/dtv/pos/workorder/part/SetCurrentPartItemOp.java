package dtv.pos.workorder.part;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Puts the item of the part's line chosen by {@link PromptCurrentPartsToModifyOp} (the scoped
 * {@link ValueKeys#CURRENT_SALE_LINE}) in scope as {@link ValueKeys#CURRENT_ITEM}, for the sale's
 * quantity steps that follow.
 */
public class SetCurrentPartItemOp extends Operation {

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem line = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        setScopedValue(ValueKeys.CURRENT_ITEM, line.getItem());
        return HELPER.completeResponse();
    }
}
