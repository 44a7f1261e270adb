/*
 * Blocks redeem and cash-out of a voucher whose effective date is still in the future. It looks
 * the voucher up by the scoped type and the unwrapped serial number. An unknown voucher, any other
 * activity, or a voucher with no effective date all pass. A failure is overridable with this
 * rule's privilege, and its message is built by a protected method that subclasses can replace.
 */
package dtv.pos.tender.voucher;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;
import dtv.util.DateUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.ttr.IVoucher;

import java.util.Date;

import javax.inject.Inject;

/**
 * Validates that the Voucher is effective on the system date.
 */
public class ValidateVoucherIsEffectiveRule extends AbstractSecuredValidationRule {

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private VoucherConfigHelper _vcHelper;

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        String type = (String)getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        String voucherNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        VoucherActivityCodeType activityType =
                (VoucherActivityCodeType)getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);

        IVoucher voucher = _tenderHelper.lookupVoucher(type, voucherNumber);
        // A voucher that cannot be found passes this rule unchanged.
        if (voucher != null) {
            if (activityType == VoucherActivityCodeType.REDEEMED
                    || activityType == VoucherActivityCodeType.CASHOUT) {

                Date effect = voucher.getEffectiveDate();
                if (effect != null) {
                    // For example, an effective date of tomorrow is after the current date, so the
                    // redeem needs an override; a date at or before now passes.
                    if (effect.after(DateUtils.getNewDate())) {
                        result = ValidationResult.getOverridable(getFailedMessage(voucher),
                                getPrivilege());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Gets message to be used when voucher is not yet effective.
     * @param argVoucher Voucher that is not effective
     * @return IFormattable messaging
     */
    protected IFormattable getFailedMessage(IVoucher argVoucher) {
        // The serial number is shown as a literal, without translation, while the message text and
        // the type description come from translation.
        IFormattable argNumber = FF.getLiteral(argVoucher.getSerialNumber());
        IFormattable msg = FF.getTranslatable("_voucherNotEffective",
                new IFormattable[] {_vcHelper.getVoucherConfig(
                argVoucher.getVoucherTypeCode()).getDescription(), argNumber});
        return msg;
    }
}
