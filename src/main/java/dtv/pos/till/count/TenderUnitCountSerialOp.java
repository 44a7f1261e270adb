package dtv.pos.till.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;

/**
 * Handles capturing the serial numbers of tenders that use the unit control method
 * 
 */
public class TenderUnitCountSerialOp extends AbstractPromptOp {

    /**
     * Returns the default prompt key associated with this operation. Prompt keys are used to define
     * prompts in operation groups. The specified key must be defined for this operation in at least
     * one operation group file.
     * 
     * @return the prompt key associated with this operation
     */
    public String getDefaultPromptKey() {
        return "TILL_ENTER_SERIAL_PROMPT";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Completes at once. The serial number stays on scope for the amount op.
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        CountSummaryItem countItem = getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        IFormattable[] promptArgs = new IFormattable[] {
                (_formattables.getSimpleFormattable(countItem.getDescription())) };
        return promptArgs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // get the entered serial number and save it on scope
        String serialNumber = argEvent.getStringData();
        // Stored before super so it is on scope when the response completes.
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(serialNumber));

        return super.handlePromptEvent(argEvent);
    }

}
