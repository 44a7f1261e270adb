/*
 * Yes/no prompt op that asks whether to save payroll changes. It runs only when the scoped list of
 * current payroll changes exists and holds at least one entry.
 */
package dtv.pos.payroll.op;

import dtv.pos.common.ValueKeys;

import java.util.List;

/**
 * Abort Payroll Changes
 */

public class AbortPayrollChangesOp extends PayrollPromptYesNoOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "SAVE_PAYROLL_CHANGES";
    }

    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.CURRENT_PAYROLL_CHANGES) != null && !((List) getScopedValue(ValueKeys.CURRENT_PAYROLL_CHANGES)).isEmpty();
    }
}
