/*
 * Applies a receipt copy when a customer item account's state code is one of the STATE values
 * configured through setParameter; each STATE call adds one more accepted state.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;

import java.util.Collection;
import java.util.HashSet;

/**
 * Copy rule that return true if the given model's customer account is in one of the configured states
 */
public class CustomerItemAccountStateRule
        extends AbstractRcptCopyRule {

    private static final String STATE_PARAMETER = "STATE";
    /**
     * Accepted states are stored trimmed and upper-cased, so matching ignores case and surrounding
     * spaces; duplicates collapse in the set, and with none configured the rule does not apply.
     */
    private final Collection<String> state_ = new HashSet<>();

    @Override
    public void setParameter(String argName, Object argValue) {
        // A null STATE value is passed on to the base rule instead of being added.
        if (STATE_PARAMETER.equalsIgnoreCase(argName) && argValue != null) {
            state_.add(argValue.toString().trim().toUpperCase());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof ICustomerItemAccountMaintModel) {
            ICustomerItemAccountMaintModel model = (ICustomerItemAccountMaintModel) argSource;
            // The account's state is normalised the same way as the stored states, so an account
            // state of "ab " becomes "AB" and matches a configured STATE of "Ab".
            String state = model.getAccount().getCustAccountStateCode().trim().toUpperCase();

            return state_.contains(state);
        }

        return false;
    }
}
