/*
 * Confirms that a gift certificate being returned exists in the current original transaction.
 * Voucher lines whose type matches GIFT_CERTIFICATE, ignoring case, are looked up through
 * ReturnManager by item id and entered serial number. A miss fails with
 * "_giftCertificateDoesNotExist". All other lines, including non-voucher lines, pass.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;

import javax.inject.Inject;

public class ValidateReturnExistingGiftCard extends AbstractValidationRule {
    @Inject
    private ReturnManager _returnMgr;

    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem saleItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // Only gift certificate voucher lines are checked against the current original transaction.
        if (saleItem instanceof IVoucherSaleLineItem
                && ((IVoucherSaleLineItem) saleItem).getVoucherTypeCode().equalsIgnoreCase("GIFT_CERTIFICATE")) {
            IRetailTransaction currOrigTrans = getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
            // The entered serial number is held encrypted in scope
            String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
            // Item id and serial number must both match a line of the scoped original transaction.
            // A null result means no such certificate was sold there.
            ISaleReturnLineItem line = _returnMgr.findOriginalItem(currOrigTrans, saleItem.getItemId(), serialNumber);
            if (line == null) {
                return SimpleValidationResult.getFailed("_giftCertificateDoesNotExist");
            }
        }
        return SimpleValidationResult.getPassed();
    }
}
