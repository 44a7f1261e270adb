package dtv.pos.payroll.op;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.util.DateRange;

/**
 * Prompt during Post Payroll operation execution
 */
public class PromptPostPayrollConfirmationOp extends PayrollPromptYesNoOp {
    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        // Text key for the confirmation prompt shown before payroll is posted.
        return "POST_PAYROLL_CONFIRMATION";
    }

    /**
     * Arguments passed to call signature. Includes start and end date of the payroll cycle.
     *
     * @param argEvent the event executing the process.
     * @return the IFormattable arguments used in the formatted prompt text
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Needs the selected date range in scope; without it, the next line fails with a
        // NullPointerException.
        DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        // The start date is argument 0 and the end date argument 1, both in short date format.
        IFormattable[] args = new IFormattable[] {
            _formattables.getSimpleFormattable(range.getStartDate(), FormatterType.DATE_SHORT),
            _formattables.getSimpleFormattable(range.getEndDate(), FormatterType.DATE_SHORT) };
        return args;
    }
}
