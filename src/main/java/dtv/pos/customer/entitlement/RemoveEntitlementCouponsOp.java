/*
 * Clears all entitlement discounts from the current transaction by voiding every non-void
 * entitlement price modifier on each non-void sale line. It then replaces the scope's
 * coupon-result map with an empty one and flags the coupons tab for refresh. The operation applies
 * only while that map is non-null and non-empty.
 */
package dtv.pos.customer.entitlement;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.coupon.CouponResult;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RemoveEntitlementCouponsOp extends Operation {

    @Inject
    private InfoTabHelper _infoTabHelper;

    @Override
    @SuppressWarnings({"unchecked"})
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IPosTransaction trans = _transactionScope.getTransaction();
        List<ISaleReturnLineItem> lineItems = trans
                .getLineItems(ISaleReturnLineItem.class);

        for (ISaleReturnLineItem saleLine : lineItems) {
            // Lines already voided are skipped, so their modifiers are left as they are.
            if(saleLine.getVoid()) {
                continue;
            }
            List<IRetailPriceModifier> modifiers = saleLine.getRetailPriceModifierByTypeCode(
                       RetailPriceModifierReasonCode.ENTITLEMENT.getName());

            for(IRetailPriceModifier modifier : modifiers) {
                // Modifiers already voided are not touched again.
                if(!modifier.getVoid()) {
                     modifier.setVoid(true);
                 }
            }
        }
        // Reset etlCouponList
        _transactionScope.setValue(TransactionScopeKeys.ENTITLEMENT_COUPON_LIST, new HashMap<>());

        // Refresh Coupon tab
        _infoTabHelper.setTabUpdated("TRANSACTION_COUPONS");

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        @SuppressWarnings("unchecked")
        Map<String, CouponResult> etlCouponList = (Map<String, CouponResult>) _transactionScope.getValue(
                TransactionScopeKeys.ENTITLEMENT_COUPON_LIST);
        return etlCouponList != null && !etlCouponList.isEmpty();
    }
}
