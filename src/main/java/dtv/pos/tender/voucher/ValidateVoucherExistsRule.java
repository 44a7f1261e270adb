/*
 * Checks, before a redeem or cash-out, whether the entered voucher can be found, using the voucher
 * type, serial number and activity that earlier steps left in scope. A missing voucher blocks the
 * step only when that activity's configuration asks for an override. Otherwise the rule passes
 * even when nothing is found.
 */
package dtv.pos.tender.voucher;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;
import dtv.util.crypto.EncString;
import dtv.xst.dao.ttr.IVoucher;

import javax.inject.Inject;

/**
 * This rule verifies that the voucher exists and is not unknown.
 */
public class ValidateVoucherExistsRule extends AbstractSecuredValidationRule {

    @Inject
    private VoucherConfigHelper _vcHelper;
    @Inject
    private TenderHelper _tenderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        String type = (String)getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        // The serial number is kept in scope as sensitive data and is unwrapped to plain text here
        // so it can be passed to the voucher lookup.
        String voucherNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        VoucherActivityCodeType activityType =
                (VoucherActivityCodeType)getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);

        // The activity configuration for this voucher type decides whether a voucher that cannot
        // be found needs an override.
        ActivityConfig ac = _vcHelper.getVoucherConfig(type).getActivityConfig(activityType);

        IVoucher voucher = _tenderHelper.lookupVoucher(type, voucherNumber);
        // All three conditions must hold to fail. For example, an unknown voucher on an activity
        // other than redeem or cash-out still returns success, as does a redeem whose
        // configuration does not require an override.
        if (voucher == null
                && ac.getRequireOverrideIfNotFound()
                && (activityType == VoucherActivityCodeType.REDEEMED
                || activityType == VoucherActivityCodeType.CASHOUT)) {
            IFormattable message = FF.getTranslatable("_promptmsg363");
            // The failure is overridable, so a user holding this rule's privilege can let the
            // unknown voucher through.
            result = ValidationResult.getOverridable(message, getPrivilege());
        }

        return result;
    }
}
