/*
 * Extends the location-quantity prompt so that, when the SetupMode parameter is true, the
 * destination inventory bucket is the one configured for the account type in scope; otherwise the
 * inherited destination is used.
 */
package dtv.pos.register.cca.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.register.PromptLocationQuantityOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.util.config.ConfigUtils;

import javax.inject.Inject;

/**
 * PromptCCALocationQuantityOp - prompt for location quantity, using the account's inventory bucket in setup mode
 */
public class PromptCCALocationQuantityOp extends PromptLocationQuantityOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /**
     * Stays false unless a SetupMode parameter is given, so by default the inherited destination
     * bucket applies.
     */
    private boolean _isSetupMode = false;

    /**
     * Set parameter
     *
     * @param argName parameter name
     * @param argValue parameter value
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched without regard to case, and every other parameter goes to
        // the superclass.
        if ("SetupMode".equalsIgnoreCase(argName)) {
            _isSetupMode = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected String getDestinationBucketId() {
        // The scoped type is read even outside setup mode, though only the setup-mode branch uses
        // it.
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return _isSetupMode ? _ccaHelper.getCustomerAccountConfig(accountType).getInventoryBucketId() : super.getDestinationBucketId();
    }

}
