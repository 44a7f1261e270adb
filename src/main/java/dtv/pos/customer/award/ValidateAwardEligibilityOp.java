package dtv.pos.customer.award;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.xst.cleandto.dsc.Discount;

import javax.inject.Inject;

/**
 * Operation to validate the eligibility of an award to be applied.
 *
 * <pre>
 * <b>Scoped values depended on:</b>
 * {@value ValueKeys#CURRENT_DISCOUNT}: The discount being applied to the transaction
 * </pre>
 */
public class ValidateAwardEligibilityOp extends ValidationWithoutPromptOp {

    @Inject
    private LoyaltyHelper _loyaltyHelper;

    /**
     * Compares two objects for equality by their object IDs
     *
     * @param argObject1 first object to compare
     * @param argObject2 second object to compare
     * @return true if both are the same object or have the same object ID
     */
    private static final boolean equivalent(AbstractCleanDTO argObject1, AbstractCleanDTO argObject2) {
        if (argObject1 == argObject2) {
            return true;
        }
        if (argObject1 == null || argObject2 == null) {
            return false;
        }
        return argObject1.getObjectIdAsString().equals(argObject2.getObjectIdAsString());
    }

    @Override
    public boolean isOperationApplicable() {
        Discount currentDiscount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        Discount awardDiscount = _loyaltyHelper.getAwardDiscount();
        // Applies only when the current discount is the configured award discount. When neither is
        // present, both are null and the op still applies.
        return equivalent(currentDiscount, awardDiscount);
    }
}
