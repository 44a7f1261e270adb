package dtv.xst.pricing;

import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.io.Serializable;

/**
 * What a deal stands for in a transaction: its id, the reason its discounts are recorded under, its
 * description and the taxability of its discount.
 */
public class XSTPricingDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The deal id. */
    protected String dealId_;
    /** The description of the deal. */
    protected String description_;
    private final RetailPriceModifierReasonCode _reason;
    private final String _taxabilityCode;

    /**
     * Creates the descriptor.
     * @param argDealId the deal id
     * @param argReason the reason the discounts are recorded under
     * @param argDescription the description
     * @param argTaxabilityCode the taxability of the discount
     */
    public XSTPricingDescriptor(String argDealId, RetailPriceModifierReasonCode argReason, String argDescription,
        String argTaxabilityCode) {
        dealId_ = argDealId;
        _reason = argReason;
        description_ = argDescription;
        _taxabilityCode = argTaxabilityCode;
    }

    /** @return the deal id */
    public String getDealId() {
        return dealId_;
    }

    /** @return the reason the discounts are recorded under */
    public RetailPriceModifierReasonCode getReason() {
        return _reason;
    }

    /** @return the description */
    public String getDescription() {
        return description_;
    }

    /** @return the taxability of the discount */
    public String getTaxabilityCode() {
        return _taxabilityCode;
    }

    @Override
    public String toString() {
        return "<" + dealId_ + "> " + description_;
    }
}
