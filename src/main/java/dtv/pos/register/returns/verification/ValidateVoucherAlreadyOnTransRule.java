package dtv.pos.register.returns.verification;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.IVoucherLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * The {@code ValidateVoucherAlreadyOnTransRule} ensures the same voucher
 * has not already been added to the transaction. Checks the serial number
 * entered and loops through the lines of the current
 * transaction looking for the same serial.
 * 
 * <p>
 * <b>Data Consumed:</b>
 * <ul>
 * <li>{@link ValueKeys#SELECTED_VOUCHER_TYPE}</li>
 * <li>{@link ValueKeys#ENTERED_SERIAL_NUMBER}</li>
 * <li>{@link dtv.pos.framework.scope.TransactionScope TransactionScope}
 * </li>
 * </ul>
 * </p>
 */
public class ValidateVoucherAlreadyOnTransRule extends AbstractValidationRule {

    @Inject
    private TransactionScope _transactionScope;

    @Inject
    private VoucherConfigHelper _vcHelper;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        // Without an open transaction there is nothing to compare, and the rule passes.
        IPosTransaction trans = _transactionScope.getTransaction();
        if (trans != null) {
            // The entered serial is taken as plain text from its EncString so it can be compared
            // with the lines' serial numbers.
            String enteredSerial = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
            String voucherType = getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
            // A voucher config must exist for the selected type. Its description is looked up
            // once, before the loop, for the failure message.
            IFormattable typeDesc = _vcHelper.getVoucherConfig(voucherType).getDescription();
            for (IRetailTransactionLineItem lineItem : trans.getRetailTransactionLineItems()) {
                // Voided lines and non-voucher lines are ignored, so a voucher whose line was
                // voided can be entered again.
                if (lineItem.getVoid() || !(lineItem instanceof IVoucherLineItem)) {
                    continue;
                }
                String tempSerial = ((IVoucherLineItem) lineItem).getSerialNumber();
                // Serials are compared ignoring case. The loop continues after a match, so the
                // result is a failure whenever any live voucher line has the same serial.
                if (tempSerial != null && enteredSerial.equalsIgnoreCase(tempSerial)) {
                    // same voucher already on the transaction
                    IFormattable msg = FF.getTranslatable("_voucherAlreadyOnTrans",
                            new IFormattable [] { typeDesc, FF.getLiteral(enteredSerial) });
                    result = SimpleValidationResult.getFailed(msg);
                }
            }
        }
        return result;
    }
}
