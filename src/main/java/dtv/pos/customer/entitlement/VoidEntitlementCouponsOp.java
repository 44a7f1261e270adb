/*
 * Prompt operation that blocks an entitlement coupon when its discount is removed. It runs only
 * when the scoped price modifier has the ENTITLEMENT reason code. In the initial state it voids
 * every non-void entitlement modifier with the same deal id on each eligible sale line, tags each
 * one with COUPON_BLOCKED_PROPERTY, marks the coupon result BLOCKED in the scope map, and
 * refreshes the coupons tab. Only then does it show the DISCOUNT_AUTO_REMOVE prompt through the
 * parent class. Whatever the answer, the operation completes.
 */
package dtv.pos.customer.entitlement;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.coupon.CouponAppliedStatus;
import dtv.pos.coupon.CouponResult;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class VoidEntitlementCouponsOp extends AbstractPromptOp {

    @Inject
    private InfoTabHelper _tabHelper;

    @Override
    public String getDefaultPromptKey() {
        return "DISCOUNT_AUTO_REMOVE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The response is not inspected; the blocking was already done before the prompt was
        // shown.
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {

        IRetailPriceModifier priceMod = (IRetailPriceModifier) getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);

        String reasonCode = priceMod.getRetailPriceModifierReasonCode();
        // The stored code string is turned into the enum with forName before it is compared.
        if (RetailPriceModifierReasonCode.ENTITLEMENT.equals(RetailPriceModifierReasonCode.forName(reasonCode))) {
            return true;
        }
        return false;
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {

        IRetailPriceModifier modifier = (IRetailPriceModifier) getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);
        IPosTransaction trans = _transactionScope.getTransaction();
        List<IRetailTransactionLineItem> lineItems = trans.getRetailTransactionLineItems();
        Map<String, CouponResult> etlCoupons = (Map<String, CouponResult>) _transactionScope.getValue(
                TransactionScopeKeys.ENTITLEMENT_COUPON_LIST);

        for (IRetailTransactionLineItem lineItem : lineItems) {
            if (lineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem) lineItem;
                // Verified returns, lines that disallow deals and voided lines are skipped, so
                // their modifiers stay as they are even when they carry the same deal.
                if ((saleLine.getReturn() && ReturnType.VERIFIED.matches(saleLine.getReturnTypeCode()))
                        || saleLine.getDisallowDealFlag() || saleLine.getVoid()) {
                    continue;
                }

                List<IRetailPriceModifier> modifiers =
                        saleLine.getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.ENTITLEMENT.getName());

                for (IRetailPriceModifier saleModifier : modifiers) {
                    // Matching on deal id removes the same coupon's discount from every eligible
                    // line, not just from the line that was selected.
                    if (!saleModifier.getVoid() && saleModifier.getDealId().equals(modifier.getDealId())) {
                        saleModifier.setVoid(true);
                        // The void-line operation voids modifiers without this tag, so the tag
                        // tells blocked coupons apart from other voids.
                        saleModifier.setStringProperty("COUPON_BLOCKED_PROPERTY", "YES");
                    }
                }
            }
        }
        // flag the coupon as blocked
        CouponResult coupon = etlCoupons.get(modifier.getDealId());
        coupon.setAppliedStatus(CouponAppliedStatus.BLOCKED);
        _tabHelper.setTabUpdated("TRANSACTION_COUPONS");
        // The parent's initial state, which shows the prompt, runs after all the changes above.
        return super.handleInitialState(argEvent);
    }
}
