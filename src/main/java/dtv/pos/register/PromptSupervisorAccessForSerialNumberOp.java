/*
 * Asks for supervisor access when the current sale line is for a serialized item and has no serial
 * number. When it applies, it shows the REQUIRES_SUPERVISOR_ACCESS prompt with no arguments as a
 * completing response.
 */
package dtv.pos.register;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class PromptSupervisorAccessForSerialNumberOp extends Operation {
    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        return HELPER.getCompletePromptResponse("REQUIRES_SUPERVISOR_ACCESS", new IFormattable[0]);
    }

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // Both conditions must hold, so an unserialized item, or a line that already carries a
        // serial number, skips the prompt.
        return saleLine.getItem().getSerializedItem() &&
                StringUtils.isEmpty(saleLine.getSerialNumber());
    }
}
