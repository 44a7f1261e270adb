package dtv.xst.pricing;

import dtv.pricing2.PricingDeal;
import dtv.pricing2.Result;

import java.util.List;

/**
 * The deals of a transaction: what starts them, and what they give.
 */
public interface XSTPricingModel {

    /**
     * Adds a deal that applies to this transaction only.
     * @param argDealId the deal id
     * @param argDeal the deal
     */
    void addTransactionDeal(Object argDealId, PricingDeal argDeal);

    /** Activates the trigger of the transaction becoming sale-complete. */
    void addTransactionSaleCompleteTrigger();

    /** Drops the trigger of the transaction becoming sale-complete. */
    void removeTransactionSaleCompleteTrigger();

    /** @param argTrigger a trigger that became active */
    void addTrigger(String argTrigger);

    /** @param argTrigger a trigger that is no longer active */
    void removeTrigger(String argTrigger);

    /** @return the applications of the item deals */
    Result calculateItemDeals();

    /** @return the applications of the deals on the subtotal (threshold deals) */
    Result calculateTransactionDeals();

    /** @return the deals that may apply now */
    List<PricingDeal> getActiveDeals();

    /** @return the deal results of the transaction: the item deals worked out now */
    default Result getDealResults() {
        return calculateItemDeals();
    }

    /** @return the threshold deal results of the transaction: the subtotal deals worked out now */
    default Result getThresholdDealResults() {
        return calculateTransactionDeals();
    }
}
