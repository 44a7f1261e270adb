/*
 * Applies configured overrides to the warranty info held in scope, and creates that info first
 * when none exists. setParameter stores up to four values: type code, status code, being-issued
 * and manually-added. At execution only the configured values replace the matching fields, and the
 * info object is then stored back under the same key.
 */
package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.util.config.ConfigUtils;

/**
 * Add or override the warranty information type, status, and flags.
 */
@SuppressWarnings("serial")
public class SetupWarrantyParamsOp extends Operation {

    /**
     * Parameter names are matched ignoring case, so "warranty_type_code" also sets the type code.
     */
    private static final String PARAM_WARRANTY_TYPE_CODE       = "WARRANTY_TYPE_CODE";
    private static final String PARAM_WARRANTY_STATUS_CODE     = "WARRANTY_STATUS_CODE";
    private static final String PARAM_WARRANTY_BEING_ISSUED    = "WARRANTY_BEING_ISSUED";
    private static final String PARAM_WARRANTY_MANUALLY_ADDED  = "WARRANTY_MANUALLY_ADDED";

    /**
     * Null means the parameter was never configured, and the matching field in the warranty info
     * is left unchanged. The Boolean wrappers let an unset flag be told apart from false.
     */
    private String              _warrantyTypeCode              = null;
    private String              _warrantyStatusCode            = null;
    private Boolean             _warrantyBeingIssued           = null;
    private Boolean             _warrantyManuallyAdded         = null;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        WarrantyItemInfo warrantyInfo = getScopedValue(ValueKeys.WARRANTY_INFO);
        // With no info in scope a fresh one is created, so this op can also be the first warranty
        // step.
        if (warrantyInfo == null) {
            warrantyInfo = new WarrantyItemInfo();
        }
        // override type, if set
        if (_warrantyTypeCode != null) {
            warrantyInfo.setTypeCode(_warrantyTypeCode);
        }
        // override status, if set
        if (_warrantyStatusCode != null) {
            warrantyInfo.setStatusCode(_warrantyStatusCode);
        }
        // override warrantyBeingIssued, if set
        if (_warrantyBeingIssued != null) {
            warrantyInfo.setBeingIssued(_warrantyBeingIssued);
        }
        // override manuallyAdded, if set
        if (_warrantyManuallyAdded != null) {
            warrantyInfo.setManuallyAdded(_warrantyManuallyAdded);
        }

        // Stored even when no override is set, so a newly created info becomes visible to later
        // operations.
        setScopedValue(ValueKeys.WARRANTY_INFO, warrantyInfo);

        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_WARRANTY_TYPE_CODE.equalsIgnoreCase(argName)) {
            _warrantyTypeCode = argValue;
        } else if (PARAM_WARRANTY_STATUS_CODE.equalsIgnoreCase(argName)) {
            _warrantyStatusCode = argValue;
        } else if (PARAM_WARRANTY_BEING_ISSUED.equalsIgnoreCase(argName)) {
            // ConfigUtils.toBoolean turns the configured text into the flag.
            _warrantyBeingIssued = ConfigUtils.toBoolean(argValue);
        } else if (PARAM_WARRANTY_MANUALLY_ADDED.equalsIgnoreCase(argName)) {
            _warrantyManuallyAdded = ConfigUtils.toBoolean(argValue);
        } else {
            // Names not handled here fall back to the base operation's parameters.
            super.setParameter(argName, argValue);
        }
    }
}
