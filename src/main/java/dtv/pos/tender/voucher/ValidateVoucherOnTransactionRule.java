package dtv.pos.tender.voucher;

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
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Validates that voucher to activate is not a duplicate of voucher already being sold on the
 * transaction.  It is allowed to activate a voucher that is currently being sold, but not also a
 * second time.
 */
public class ValidateVoucherOnTransactionRule extends AbstractValidationRule {

    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private VoucherConfigHelper _vcHelper;

    /**
     * Validates that the sale/activation is not a repeat.
     * @return IValidationResult containing SUCCESS or failure message
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        // With no current transaction there is nothing to compare against, so the rule passes.
        IPosTransaction trans = _transactionScope.getTransaction();

        String enteredVoucherNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        String voucherType = (String)getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        // The description is fetched before the scan, so the selected type needs a config even
        // when no transaction exists.
        IFormattable typeDesc = _vcHelper.getVoucherConfig(voucherType).getDescription();

        if (trans != null) {
            for (IRetailTransactionLineItem temp : trans.getRetailTransactionLineItems()) {
                // Voided lines are skipped, so a voucher whose line was voided can be entered
                // again.
                if (temp.getVoid()) {
                    continue;
                }

                // Sale lines are tested first, so a line matching both types gets the sale
                // message, not the plain voucher message.
                if (temp instanceof IVoucherSaleLineItem) {
                    String serialOnTrans = ((IVoucherSaleLineItem)temp).getSerialNumber();
                    // The entered number is the receiver, so lines with a null serial simply do
                    // not match. The match is exact and case-sensitive.
                    if (enteredVoucherNumber.equals(serialOnTrans)) {
                        result = SimpleValidationResult.getFailed("_promptmsg333",
                                new Object[] {typeDesc});
                        // The first duplicate found decides the message; later lines are not
                        // examined.
                        break;
                    }
                } else if (temp instanceof IVoucherLineItem) {
                    String serialOnTrans = ((IVoucherLineItem)temp).getSerialNumber();
                    if (enteredVoucherNumber.equals(serialOnTrans)) {
                        result = SimpleValidationResult.getFailed("_promptmsg332",
                                new Object[] {typeDesc});
                        break;
                    }
                }
            }
        }

        return result;
    }
}
