/*
 * Visibility rule that grants access while a send sale customer account model is current and
 * denies it otherwise. Setting the INVERTED parameter to true flips the outcome, so the action
 * shows only when no send sale account is open. All other parameters go to the base rule.
 */
package dtv.pos.sendsale.common;

import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.config.ConfigUtils;

import javax.inject.Inject;
import javax.inject.Provider;

public class AnyOpenSendSalesRule extends AbstractVisibilityRule {
    private static final String PARAM_INVERTED = "INVERTED";
    
    @Inject
    private Provider<AccountManager> _amProvider;

    /**
     * Defaults to false, so the rule grants access only when a send sale account is open, unless
     * configured otherwise.
     */
    private boolean inverted_ = false;

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case, and its value is converted by
        // ConfigUtils.toBoolean.
        if (PARAM_INVERTED.equalsIgnoreCase(argName)) {
            inverted_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The provider is asked on every check, so the result tracks whichever send sale account
        // is current at that moment.
        IAccessLevel retVal =
                        _amProvider.get().getCurrentCustAccountModel(CustomerAccountType.SEND_SALE, false) == null
                                        ?
                                        AccessLevel.DENIED
                                        :
                                        AccessLevel.GRANTED;

        // GRANTED and DENIED swap, so the rule passes when no send sale account model is current.
        if (inverted_) {
            retVal = retVal == AccessLevel.GRANTED
                            ?
                            AccessLevel.DENIED
                            :
                            AccessLevel.GRANTED;
        }

        return retVal;
    }


}
