/*
 * Decides whether the current sale line may be voided. It fails with _itemNotVoidable in five
 * cases: the line is already void; a non-void child is linked through an association type that
 * restricts parent delete; the tender helper reports the voucher as not voidable; the item is a
 * shipping fee; or the item is non-physical with the EFTLINK_MISC_PAYMENT type. Checks run in that
 * order, the first failure is returned, and otherwise the result is SUCCESS. The helpers' return
 * senses differ: the association and voucher helpers return true when voiding is allowed, and the
 * other two return true when it is prevented.
 */
package dtv.pos.register.modifyitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.shippingfee.ShippingFeeApplicabilityHelper;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

public class ValidateAllowItemVoidRule extends AbstractValidationRule {
    @Inject
    private TenderHelper _tenderHelper;


    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // A line that is already void cannot be voided again.
        if (lineItem.getVoid()) {
            return SimpleValidationResult.getFailed("_itemNotVoidable");
        }

        if (!validateLineItemAsscModifiers(lineItem)) {
            return SimpleValidationResult.getFailed("_itemNotVoidable");
        }

        if (!validateVoucherVoidable(lineItem)) {
            return SimpleValidationResult.getFailed("_itemNotVoidable");
        }

        if (validateIsShippingFee(lineItem)) {
            return SimpleValidationResult.getFailed("_itemNotVoidable");
        }

        if (validateEftLinkMiscPayment(lineItem)) {
            return SimpleValidationResult.getFailed("_itemNotVoidable");
        }
        return IValidationResult.SUCCESS;
    }

    /**
     * Returns true, meaning blocked, only for a non-physical item whose type code matches
     * EFTLINK_MISC_PAYMENT; every other item returns false.
     */
    protected boolean validateEftLinkMiscPayment(ISaleReturnLineItem lineItem) {
        // Related Item is EFTLINK_MISC_PAYMENT -> Void Prevented
        if ((lineItem.getItem() instanceof INonPhysicalItem)) {
            INonPhysicalItem item = (INonPhysicalItem) lineItem.getItem();
            return NonPhysicalItemType.EFTLINK_MISC_PAYMENT.matches(item.getNonPhysicalItemTypeCode());
        }
        return false;
    }

    /**
     * True means the void is prevented, so the caller fails when the item is a shipping fee.
     */
    protected boolean validateIsShippingFee(ISaleReturnLineItem lineItem) {
        // Related Item is a shipping fee -> Void Prevented
        return ShippingFeeApplicabilityHelper.isShippingFee(lineItem.getItem());
    }

    protected boolean validateLineItemAsscModifiers(ISaleReturnLineItem lineItem) {
        List<ILineItemAssociationModifier> lineItemAsscMods = lineItem.getLineItemAssociationModifiers();
        for (ILineItemAssociationModifier mod : lineItemAsscMods) {
            ILineItemAssociationTypeCode assocType = mod.getLineItemAssociationTypeCode();
            // Void children never block, and neither do association modifiers with a null type
            // code; the first blocking modifier ends the loop.
            if (!mod.getChildLineItem().getVoid() && assocType != null &&
                    assocType.getParentRestrictDelete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Inverts the helper's answer so that true means voiding may go ahead.
     */
    protected boolean validateVoucherVoidable(ISaleReturnLineItem lineItem) {
        // Voucher not voidable -> Void Prevented
        if (_tenderHelper.isNotVoidableVoucher(lineItem)) {
            return false;
        }
        return true;
    }
}
