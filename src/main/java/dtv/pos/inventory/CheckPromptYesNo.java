package dtv.pos.inventory;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptYesNoOp;

/**
 * This class checks to see whether the yes or no prompt should be displayed.
 */
public class CheckPromptYesNo extends PromptYesNoOp {

    /**
     * @see dtv.pos.framework.op.AbstractOperation#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        boolean retVal = false;

        /*
         * Retrieve the value from scope based on ValueKeys.ENTERED_YES. The
         * prompt only applies when no value has been entered yet.
         */
        String scopeVal = getScopedValue(ValueKeys.ENTERED_YES);
        // Any value already in scope means the question was answered, so the prompt is skipped;
        // only a null value shows it.
        if (scopeVal == null) {
            retVal = true;

        }
        return retVal;
    }
}
