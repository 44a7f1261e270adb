/*
 * Refuses a rollback or void of the selected transaction when one of its non-voided lines cannot
 * be reversed. Only retail transactions are inspected, so any other transaction passes, as does a
 * retail one with no lines. Lines are scanned in order, and the first blocking line decides the
 * failure key. A line blocks if the injected tender helper reports it as a non-voidable voucher,
 * or if it is a sale/return line whose item is a non-physical EFTLink misc payment.
 */
package dtv.pos.ejournal.postvoid.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * {@code ValidateAllowRollbackSaleTransRule} Check whether the sale transaction is able to rollback
 * and void. It is not possible when a non-voided line is a non-voidable voucher or an EFTLink misc
 * payment item.
 * 
 */
public class ValidateAllowRollbackSaleTransRule
        extends AbstractValidationRule {
    /**
     * No setter or constructor assigns this field, so validate relies on injection having filled
     * it before the voucher check runs.
     */
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IValidationResult validate() {
        IPosTransaction trans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        if (trans instanceof IRetailTransaction) {
            List<IRetailTransactionLineItem> lines = trans.getRetailTransactionLineItems();
            if (lines == null || lines.isEmpty()) {
                return IValidationResult.SUCCESS;
            }
            for (IRetailTransactionLineItem line : lines) {
                // Voided lines never block. The voucher check runs first, so a line that would
                // fail both checks reports the voucher key.
                if (!line.getVoid() && _tenderHelper.isNotVoidableVoucher(line)) {
                    return SimpleValidationResult.getFailed("_notAllowRollBackTransDueToVoucherNotVoidable");
                }
                if (!line.getVoid() && line instanceof ISaleReturnLineItem) {
                    // EFTLink misc payment items cannot be rolled back
                    if (((ISaleReturnLineItem) line).getItem() instanceof INonPhysicalItem
                            && NonPhysicalItemType.EFTLINK_MISC_PAYMENT.matches(
                                    ((INonPhysicalItem) ((ISaleReturnLineItem) line).getItem())
                                            .getNonPhysicalItemTypeCode())) {

                        return SimpleValidationResult.getFailed("_notAllowRollBackTransDueToLineItemNotVoidable");
                    }
                }
            }
        }
        return IValidationResult.SUCCESS;
    }
}
