/*
 * Blocks a post void of the selected transaction when an item line that is neither returned nor
 * voided still carries an active entitlement price modifier and the transaction has no
 * CUSTOMER_DEAL_AWARD_TRANS_ID property; otherwise it passes.
 */
package dtv.pos.customer.entitlement;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.List;

public class PostVoidPendingEtlCouponRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IRetailTransaction trans = (IRetailTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        List<ISaleReturnLineItem> lineItems = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);
        String awardTransId = trans.getStringProperty("CUSTOMER_DEAL_AWARD_TRANS_ID");
        boolean hasEtlCoupons = false;
        for (ISaleReturnLineItem lineItem : lineItems) {
            if (lineItem.getReturn() || lineItem.getVoid()) {
                continue;
            }

            // The flag is reassigned on each line, so the break keeps a true result from being
            // overwritten by a later line without entitlements.
            hasEtlCoupons = lineItem.getRetailPriceModifiers().stream()
                    .anyMatch((mod) -> RetailPriceModifierReasonCode.ENTITLEMENT.matches(mod.getRetailPriceModifierReasonCode()) && !mod.getVoid());
            if (hasEtlCoupons) {
                break;
            }
        }

        // Any property value, even an empty one, lets the void pass, and so does a transaction
        // with no active entitlement modifier.
        if (hasEtlCoupons && awardTransId == null) {
            return SimpleValidationResult.getFailed("_postVoidPendingEtlCoupon");
        } else {
            return IValidationResult.SUCCESS;
        }
    }

}
