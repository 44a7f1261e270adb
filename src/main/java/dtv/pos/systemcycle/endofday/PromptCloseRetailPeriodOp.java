/*
 * Asks a yes/no question confirming the close of the selected business period. The
 * BUSINESS_PERIOD_TO_END date, rendered as a date-time range, is the prompt's single argument.
 * Unlike the completion prompt, this op has no configuration check of its own.
 */
package dtv.pos.systemcycle.endofday;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.BusinessDateHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.event.IXstEvent;

import java.util.Date;

import javax.inject.Inject;

/**
 * Prompts the User to confirm closing of the business period.
 * 
 */
public class PromptCloseRetailPeriodOp
extends PromptYesNoOp {
    @Inject
    private BusinessDateHelper _businessDateHelper;

    @Override
    public String getDefaultPromptKey() {
        return "CONFIRM_BUSINESS_PERIOD";
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {

        // Reads the same scoped value the list op stores, so it must run after a period has been
        // chosen.
        return new IFormattable[] {_formattables.getSimpleFormattable(_businessDateHelper.getDateTimeRange((Date) getScopedValue(ValueKeys.BUSINESS_PERIOD_TO_END)), FormatterType.SIMPLE)};
    }

}
