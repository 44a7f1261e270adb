package dtv.pos.pricing.promote.pricing;

import dtv.pricing2.PricingDeal;
import dtv.pricing2.Result;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.pricing.XSTPricingModel;

import java.util.Collections;
import java.util.List;

/**
 * {@code XSTPricingModel} implementation which deliver results of prices calculation received
 * through Promote Offline engine
 */
public class PromotePricingModel implements XSTPricingModel {

    /**
     * Creates a pricing model instance
     * @param argTransaction RetailTransaction object from Transaction scope
     */
    public PromotePricingModel(IPosTransaction argTransaction) {
    }
    
    /**
     * Deals are defined on server
     */
    @Override
    public void addTransactionDeal(Object argDealId, PricingDeal argDeal) {
    }

    /**
     * Triggering can be defined on server
     */
    @Override
    public void addTransactionSaleCompleteTrigger() {
    }

    /**
     * Triggering can be defined on server
     */
    @Override
    public void addTrigger(String argTrigger) {
    }

    /**
     * Promote will return only results, Deal calculation should not be provided by the client
     */
    @Override
    public Result calculateItemDeals() {
        // Each call returns a new, empty PromoteResult, so no deal applications or discounts come
        // from this model.
        return new PromoteResult();
    }

    /**
     * Promote will return only results, Deal calculation should not be provided by the client
     */
    @Override
    public Result calculateTransactionDeals() {
        return new PromoteResult();
    }

    /**
     * Promote provides only results of calculation
     */
    @Override
    public List<PricingDeal> getActiveDeals() {
        // Always empty, since deals are not known on the client.
        return Collections.emptyList();
    }

    /**
     * Triggering can be defined on server
     */
    @Override
    public void removeTrigger(String argTrigger) {
    }

    /**
     * Triggering can be defined on server
     */
    @Override
    public void removeTransactionSaleCompleteTrigger() {
    }
}
