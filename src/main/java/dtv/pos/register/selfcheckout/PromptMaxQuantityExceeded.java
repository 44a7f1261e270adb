/*
 * Shows a notice that an item's maximum sale quantity was exceeded and completes this op on any
 * answer. The prompt argument is the current item's own maximum sale unit count written in plain
 * notation, so 1E+1 appears as 10.
 */
package dtv.pos.register.selfcheckout;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

/**
 * Prompt for notifying that max item quantity is exceeded.
 *
 */
public class PromptMaxQuantityExceeded extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "ITEM_MAX_QUANTITY_NOTIFY_PROMPT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        BigDecimal configValue = item.getOptions().getMaximumSaleUnitCount();
        IFormattable maxQuantity = _formattables.getSimpleFormattable(configValue.toPlainString());
        return new IFormattable[] {maxQuantity};
    }


}
