/*
 * Asks for a money value for the current work item, but only when its value amount is zero or
 * null. The prompt event stores the entered amount under ENTERED_ITEM_PRICE, and the response
 * handler reads that same scoped key back onto the work item.
 */
package dtv.pos.workorder.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.cwo.IWorkItem;

import java.math.BigDecimal;

/**
 * Scopes a value entered by a user and sets a value amount of an {@link IWorkItem}
 */
public class PromptWorkItemValueOp extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "WORK_ITEM_VALUE";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The amount scoped here is what handlePromptResponse casts to BigDecimal, so any other
        // type stored under this key would make that cast fail.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IWorkItem workItem = (IWorkItem) getScopedValue(ValueKeys.CURRENT_WORK_ITEM);
        workItem.setValueAmount((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE));
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        IWorkItem workItem = (IWorkItem) getScopedValue(ValueKeys.CURRENT_WORK_ITEM);
        // A value already set, for example 25.00, skips the prompt; only 0 or null leads to
        // asking.
        return NumberUtils.isZeroOrNull(workItem.getValueAmount());
    }
}
