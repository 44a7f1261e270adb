/*
 * Builds a transient stock ledger that names the stock location for later steps and stores it in
 * scope as the selected stock location. The inventory location is always the configured default.
 * The bucket starts as the configured on-hand bucket and can be replaced through a "BucketId"
 * parameter. It is swapped for the current customer account type's bucket when that type's
 * configuration allows bucket movement and the op is not in setup mode, which is set through
 * "SetupMode".
 */
package dtv.pos.inventory.sim;

import com.micros.xstore.config.cca.CustomerAccountType;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.inv.IStockLedger;

import javax.inject.Inject;

/**
 * DetermineSimInventoryLocationOp
 */
public class DetermineSimInventoryLocationOp
        extends Operation {

    /**
     * Read at construction, so a "BucketId" parameter later overrides the configured on-hand
     * bucket.
     */
    private String _bucketId = ConfigurationMgr.getOnHandInventoryBucketId();

    /**
     * When true, getBucketId keeps _bucketId even if the account type allows bucket movement.
     */
    private boolean _isSetupMode = false;

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /**
     * constructor
     */
    public DetermineSimInventoryLocationOp() {
        super();
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The ledger only carries the chosen location and bucket for the steps that read the
        // scoped value.
        IStockLedger ledger = (IStockLedger) DataFactory.createTransientObject(IStockLedger.class);
        ledger.setInvLocationId(ConfigurationMgr.getDefaultInventoryLocationId());
        ledger.setBucketId(getBucketId());
        setScopedValue(ValueKeys.SELECTED_STOCK_LOCATION, ledger);

        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.Operation#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names are matched case-insensitively, and unrecognised names go to the
        // superclass.
        if ("BucketId".equalsIgnoreCase(argName)) {
            _bucketId = (argValue);
        }
        else if ("SetupMode".equalsIgnoreCase(argName)) {
            _isSetupMode = ConfigUtils.toBoolean(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Returns the bucket ID; outside setup mode, the account type's bucket is used when it allows
     * inventory bucket movement.
     * 
     * @return String
     */
    protected String getBucketId() {
        // Suppose _bucketId is "X" and the account config allows movement with bucket "Y". Outside
        // setup mode the result is "Y", and in setup mode it is "X". With no account type in
        // scope, or no config for it, the result is "X".
        String bucketId = _bucketId;
        boolean allowMovement = false;
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        if (accountType != null) {
            CustomerAccountType accountConfig = _ccaHelper.getCustomerAccountConfig(accountType);
            if (accountConfig != null) {
                allowMovement = accountConfig.getAllowInventoryBucketMovement();
            }
            // allowMovement can only be true when accountConfig was found, so this branch always
            // has a configuration to read the bucket from.
            if (!_isSetupMode && allowMovement) {
                bucketId = accountConfig.getInventoryBucketId();
            }
        }
        return bucketId;
    }
}
