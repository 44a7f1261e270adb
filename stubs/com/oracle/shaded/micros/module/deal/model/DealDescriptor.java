/* Stand-in for the offline promotion engine's deal model (an applied deal). */
package com.oracle.shaded.micros.module.deal.model;

/**
 * A deal applied to a cart.
 */
public class DealDescriptor {
    private String _dealId;
    private String _dealDescription;
    private String _dealType;
    private int _applicationSeq;

    /** @return the deal id */
    public String getDealId() {
        return _dealId;
    }

    /** @param argDealId the deal id */
    public void setDealId(String argDealId) {
        _dealId = argDealId;
    }

    /** @return the deal description */
    public String getDealDescription() {
        return _dealDescription;
    }

    /** @param argDealDescription the deal description */
    public void setDealDescription(String argDealDescription) {
        _dealDescription = argDealDescription;
    }

    /** @return the deal type */
    public String getDealType() {
        return _dealType;
    }

    /** @param argDealType the deal type */
    public void setDealType(String argDealType) {
        _dealType = argDealType;
    }

    /** @return the application seq */
    public int getApplicationSeq() {
        return _applicationSeq;
    }

    /** @param argApplicationSeq the application seq */
    public void setApplicationSeq(int argApplicationSeq) {
        _applicationSeq = argApplicationSeq;
    }
}
