/*
 * Removes the entitlement discount from a sale line that is being voided. It voids each non-void
 * entitlement price modifier on the scoped sale line and sets the matching coupon result, looked
 * up by deal id, back to NOT_APPLIED. The operation applies only when the line still has at least
 * one non-void entitlement modifier.
 */
package dtv.pos.customer.entitlement;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.coupon.CouponAppliedStatus;
import dtv.pos.coupon.CouponResult;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.List;
import java.util.Map;

public class VoidEntitlementWithVoidLineOp extends Operation {

    public IOpResponse handleOpExec(IXstEvent argEvent) {

        Map<String, CouponResult> etlCouponList = (Map<String, CouponResult>) _transactionScope.getValue(
                TransactionScopeKeys.ENTITLEMENT_COUPON_LIST);
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        List<IRetailPriceModifier> modifiers = lineItem.getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.ENTITLEMENT.getName());
        for (IRetailPriceModifier modifier : modifiers) {
            // Modifiers already voided, such as ones blocked earlier, keep their coupon status, so
            // a BLOCKED coupon stays BLOCKED.
            if (!modifier.getVoid()) {
                modifier.setVoid(true);
                CouponResult coupon = etlCouponList.get(modifier.getDealId());
                // NOT_APPLIED keeps the coupon out of redemption, because the redeem operation
                // takes only APPLIED results.
                coupon.setAppliedStatus(CouponAppliedStatus.NOT_APPLIED);
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        List<IRetailPriceModifier> modifiers = lineItem.getRetailPriceModifierByTypeCode(
                RetailPriceModifierReasonCode.ENTITLEMENT.getName());
        for (IRetailPriceModifier modifier : modifiers) {
            // Returns at the first non-void entitlement modifier; a line with none, or with only
            // voided ones, is skipped.
            if (!modifier.getVoid()) {
                return true;
            }
        }
        return false;
    }
}
