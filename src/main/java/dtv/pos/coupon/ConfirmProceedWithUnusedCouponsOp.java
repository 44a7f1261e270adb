/*
 * Builds the list for a prompt that names each non-void coupon line with no matching non-void deal
 * line. Each entry shows the descriptions of the active deals that the coupon's trigger maps to.
 * Deal lines are indexed first by their COUPON_ID property and active deals by trigger, and each
 * coupon line is then checked against both maps. A YES action completes; any other data action
 * gives a silent error.
 */
package dtv.pos.coupon;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pricing2.PricingDeal;
import dtv.util.DtvMultiStorage;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ICouponLineItem;
import dtv.xst.dao.trl.IRetailTransactionDealLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.pricing.XSTPricingDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prompts the user when there are coupons in the transaction for which no deal line was applied,
 * listing the deals triggered by each such coupon.
 */
public class ConfirmProceedWithUnusedCouponsOp extends AbstractListPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "COUPON_DEAL_NOT_APPLIED";
    }
    
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IPosTransaction transaction = _transactionScope.getTransaction();
        Map<String, IRetailTransactionDealLineItem> usedCouponsMap = new HashMap<>();
        List<CouponResult> unusedCoupons = new ArrayList<>();
        
        for (IRetailTransactionDealLineItem dealLine : transaction.getLineItems(IRetailTransactionDealLineItem.class)) {
            
            // Void deal lines are skipped, so their coupons still count as unused. When two deal
            // lines share a coupon id, the later one overwrites the earlier, and whatever the
            // property yields, null included, becomes the key.
            if (!dealLine.getVoid()) {
                String couponId = dealLine.getStringProperty("COUPON_ID");
                usedCouponsMap.put(couponId, dealLine);
            }
        }
        
        // Map deal triggers to descriptions
        DtvMultiStorage<String, XSTPricingDescriptor> triggerToDealMap = mapDealToTriggers(transaction);
        
        for (ICouponLineItem couponLine : transaction.getLineItems(ICouponLineItem.class)) {
            
            IRetailTransactionDealLineItem couponDeal = usedCouponsMap.get(couponLine.getCouponId());
            // A coupon counts as unused only when it is not void and no kept deal line carries its
            // coupon id.
            if (!couponLine.getVoid() && couponDeal == null) {
                String couponTrigger = CouponUtil.makeCouponDealTrigger(couponLine);
                
                // When getList yields null, the description stays empty. Otherwise each deal
                // description is appended with a trailing newline, so two deals give two lines,
                // each ending in a newline.
                List<XSTPricingDescriptor> deals = triggerToDealMap.getList(couponTrigger);
                StringBuilder couponDescription = new StringBuilder();
                if (deals != null) {
                    FormattableFactory ff = FormattableFactory.getInstance();
                    for (XSTPricingDescriptor dealDescriptor : deals) {
                        IFormattable description = ff.getSimpleFormattable(dealDescriptor.getDescription());
                        couponDescription.append(description.toString(OutputContextType.VIEW));
                        couponDescription.append(StringUtils.NEW_LINE);
                    }
                }
                
                // Serialized coupons are shown by their redemption transaction id, and all others
                // by their coupon id.
                String couponCode = couponLine.getSerialized() ? couponLine.getRedemptionTransId() : couponLine.getCouponId();
                
                CouponResult offer = new CouponResult(couponCode, couponDescription.toString(), 
                        CouponType.DISCOUNT, couponLine.getExpirationDate());
                
                // Keeps a link from the list entry back to its coupon line item.
                offer.setCouponLine(couponLine);
                unusedCoupons.add(offer);
            }
        }

        return unusedCoupons.toArray();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // If the user pressed yes, call the prompt override action to
        // handle the yes response. Any other action gives a silent error.
        IOpResponse response;
        if (XstDataActionKey.YES.equals(argAction.getActionKey())) {
            response = handlePromptResponse(argAction);
        } else {
            response = HELPER.silentErrorResponse();
        }
        return response;
    }

    /**
     * Maps every trigger of every active deal to that deal's native descriptor, cast to
     * XSTPricingDescriptor. A deal with several triggers appears under each of them, and one
     * trigger can collect several deals in its list.
     */
    protected DtvMultiStorage<String, XSTPricingDescriptor> mapDealToTriggers(IPosTransaction argTransaction) {
        DtvMultiStorage<String, XSTPricingDescriptor> map = new DtvMultiStorage<>();
        for (PricingDeal deal : argTransaction.getPricing().getActiveDeals()) {
            for (String dealTrigger : deal.getTriggers()) {
                map.put(dealTrigger, (XSTPricingDescriptor) deal.getNativeDeal());
            }
        }

        return map;
    }

}
