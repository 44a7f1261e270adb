/*
 * Fails validation when issuing a voucher whose serial number already belongs to an existing
 * voucher of the selected type. validate() reads the voucher type, entered serial and activity
 * from scope, looks the voucher up through the tender helper, and reports the type's configured
 * description on a match.
 */
package dtv.pos.tender.voucher;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;
import dtv.util.crypto.EncString;
import dtv.xst.dao.ttr.IVoucher;

import javax.inject.Inject;

/**
 * Check if a voucher of the selected type with the entered serial is already issued.
 */
public class ValidateVoucherAlreadyIssuedRule extends AbstractValidationRule {

    @Inject private TenderHelper _tenderHelper;
    @Inject private VoucherConfigHelper _vcHelper;

    /**
     * Confirms that a voucher is not already issued with the serial number.
     *
     * @return The validation result
     */
    @Override
    public IValidationResult validate() {
        // Starts as success, so a serial with no existing voucher passes unchanged.
        IValidationResult result = IValidationResult.SUCCESS;

        String type = (String)getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        String voucherNumber = EncString.getSensitiveData((EncString)getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        VoucherActivityCodeType activity =
                (VoucherActivityCodeType)getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);

        // Only the issue activity is checked; any other activity, including a null one, leaves the
        // result as success.
        if (VoucherActivityCodeType.ISSUED.equals(activity)) {
            IVoucher voucher = _tenderHelper.lookupVoucher(type, voucherNumber);
            // A found voucher means the serial is already taken for this type.
            if (voucher != null) {
                IFormattable typeDesc = _vcHelper.getVoucherConfig(type).getDescription();
                result = SimpleValidationResult.getFailed("_promptmsg333", typeDesc);
            }
        }

        return result;
    }
}
