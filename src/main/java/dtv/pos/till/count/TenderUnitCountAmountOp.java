package dtv.pos.till.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;

import java.math.BigDecimal;

/**
 * Handles capturing the total amount for tenders that use the unit control method
 * 
 */
public class TenderUnitCountAmountOp extends AbstractPromptOp {

    /**
     * Returns the default prompt key associated with this operation. Prompt keys are used to define
     * prompts in operation groups. The specified key must be defined for this operation in at least
     * one operation group file.
     * 
     * @return the prompt key associated with this operation
     */
    public String getDefaultPromptKey() {

        return "TILL_ENTER_AMOUNT_PROMPT";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Get any entered values
        CountSummaryItem countItem = getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        // Set on scope by the serial op before this op runs.
        EncString serialNumber = getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        BigDecimal amount = getScopedValue(ValueKeys.ENTERED_TENDER_AMOUNT);

        // update the count object for saving later
        UnitCount unitCount = countItem.createUnitCount();
        // The serial number is stored as plain text on the unit count.
        unitCount.setSerialNumber(EncString.getSensitiveData(serialNumber));
        unitCount.setTotalValue(amount);

        // Completes after one unit. The serial and amount ops run again for the next unit.
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        CountSummaryItem countItem = getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        IFormattable[] promptArgs = new IFormattable[] {
                _formattables.getSimpleFormattable(countItem.getDescription()) };
        return promptArgs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {

        // get the entered amount and save it on scope
        BigDecimal amount = getBigDecimal(argEvent);
        // Stored before super so handlePromptResponse can read it.
        setScopedValue(ValueKeys.ENTERED_TENDER_AMOUNT, amount);

        return super.handlePromptEvent(argEvent);
    }

}
