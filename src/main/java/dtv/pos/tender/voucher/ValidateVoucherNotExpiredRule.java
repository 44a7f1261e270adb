/*
 * Blocks redeem and cash-out of a voucher whose stored expiration date has already passed. It
 * looks the voucher up by the scoped voucher type and the unwrapped serial number. A voucher that
 * is not found, any other activity, or a null expiration date all return success. The failure is
 * overridable with this rule's privilege and uses a message naming the type's description and
 * serial number.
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
 * Checks that voucher is not expired.
 */
public class ValidateVoucherNotExpiredRule extends AbstractSecuredValidationRule {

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
        // Only a voucher that was found is checked; an unknown serial number returns success here.
        if (voucher != null) {
            if (activityType == VoucherActivityCodeType.REDEEMED
                    || activityType == VoucherActivityCodeType.CASHOUT) {

                Date expire = voucher.getExpirationDate();
                if (expire != null) {
                    // The check is strict: a voucher that expired yesterday fails with an override
                    // prompt, while one expiring later today still passes.
                    if (expire.before(DateUtils.getNewDate())) {
                        result = ValidationResult.getOverridable(getFailedMessage(voucher),
                                getPrivilege());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Gets message to be used when voucher is expired.
     * @param argVoucher Voucher that is expired
     * @return IFormattable with error info
     */
    protected IFormattable getFailedMessage(IVoucher argVoucher) {
        // The message is built from the voucher record itself, so the description comes from the
        // voucher's stored type code rather than the type selected in scope.
        IFormattable argNumber = FF.getLiteral(argVoucher.getSerialNumber());
        IFormattable msg = FF.getTranslatable("_voucherExpired",
                new IFormattable[] {_vcHelper.getVoucherConfig(
                argVoucher.getVoucherTypeCode()).getDescription(), argNumber});
        return msg;
    }
}
