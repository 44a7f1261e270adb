/*
 * Chooses the inventory bucket for item movement from the current customer account type's
 * configuration. When the SetupMode parameter is true, the inherited bucket is always used.
 * Otherwise the account's configured bucket is used if its configuration allows bucket movement,
 * and the inherited bucket if it does not.
 */
package dtv.pos.register.cca.op;

import com.micros.xstore.config.cca.CustomerAccountType;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.inventory.op.DetermineInventoryLocationOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.util.config.ConfigUtils;

import javax.inject.Inject;

public class CCADetermineInventoryLocationOp extends DetermineInventoryLocationOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;
    private boolean _isSetupMode = false;

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively, and every other name goes to the
        // parent.
        if ("SetupMode".equalsIgnoreCase(argName)) {
            _isSetupMode = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected String getBucketId() {
        ICustomerAccountType accountType = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        CustomerAccountType accountConfig = _ccaHelper.getCustomerAccountConfig(accountType);
        // The configuration is read even in setup mode, so the helper must return a configuration
        // for the scoped type.
        boolean am = accountConfig.getAllowInventoryBucketMovement();
        // For example, SetupMode false with movement allowed gives the configured bucket id, while
        // SetupMode true gives the parent's bucket whatever the setting.
        return !_isSetupMode ? am ? accountConfig.getInventoryBucketId() : super.getBucketId() : super.getBucketId();
    }

}
