package dtv.pos.register.nonphysical.conditions;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;

/**
 * Validates that the combined tender flag is in session and is {@code true}
 */
public class HasValidCombinedTender extends AbstractRunCondition {

    /**
     * This method checks for the presence of the "CombinedTenderPresent" key and if it is true or not. Returns true if
     * there is a CombinedTenderPresent on session and it is set to true.
     *
     * @see dtv.pos.framework.op.AbstractRunCondition#shouldRunImpl()
     */
    @Override
    protected boolean shouldRunImpl() {
        // The null check runs first so a missing key never reaches the Boolean cast and unboxing;
        // an absent key and a false value both stop the condition.
        if (getScopedValue(ValueKeys.COMBINED_TENDER_PRESENT) != null &&
                (Boolean) getScopedValue(ValueKeys.COMBINED_TENDER_PRESENT)) {
            return true;
        }

        return false;
    }
}
