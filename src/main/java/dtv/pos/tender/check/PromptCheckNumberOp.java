/*
 * Prompt step that collects a check number. When the prompt event arrives, the raw entry is stored
 * in scope. The response handler writes it onto the current tender line as the check sequence
 * number, along with a keyboard entry method code, and then completes. The current tender line
 * must be a check tender line, because it is cast without a test.
 */
package dtv.pos.tender.check;

import dtv.hardware.types.HardwareType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ttr.ICheckTenderLineItem;

/**
 * Prompts for a check number.
 */
public class PromptCheckNumberOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_CHECK_NUMBER";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ICheckTenderLineItem tender = (ICheckTenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        tender.setCheckSequenceNumber(argEvent.getStringData());
        tender.setEntryMethodCode(HardwareType.forUse("KEYBOARD", "KEYBOARD").getName());
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_CHECK_NUMBER, argEvent.getStringData());

        return super.handlePromptEvent(argEvent);
    }

}
