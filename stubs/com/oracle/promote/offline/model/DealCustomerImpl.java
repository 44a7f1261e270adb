/* Stand-in for the offline promotion engine's client library (the customer of a cart). */
package com.oracle.promote.offline.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer of a cart.
 */
public class DealCustomerImpl {
    private String _customerId;
    private String _emailAddress;
    private List<String> _segments = new ArrayList<>();
    private List<String> _loyaltyIds = new ArrayList<>();
    private boolean _loyaltyMember;

    /** @return the customer id */
    public String getCustomerId() {
        return _customerId;
    }

    /** @param argCustomerId the customer id */
    public void setCustomerId(String argCustomerId) {
        _customerId = argCustomerId;
    }

    /** @return the email address */
    public String getEmailAddress() {
        return _emailAddress;
    }

    /** @param argEmailAddress the email address */
    public void setEmailAddress(String argEmailAddress) {
        _emailAddress = argEmailAddress;
    }

    /** @return the segments */
    public List<String> getSegments() {
        return _segments;
    }

    /** @return the loyalty ids */
    public List<String> getLoyaltyIds() {
        return _loyaltyIds;
    }

    /** @return the loyalty member */
    public boolean isLoyaltyMember() {
        return _loyaltyMember;
    }

    /** @param argLoyaltyMember the loyalty member */
    public void setLoyaltyMember(boolean argLoyaltyMember) {
        _loyaltyMember = argLoyaltyMember;
    }

    /** @param argSegment a customer segment */
    public void addSegment(String argSegment) {
        _segments.add(argSegment);
    }

    /** @param argLoyaltyId a loyalty card number */
    public void addLoyaltyId(String argLoyaltyId) {
        _loyaltyIds.add(argLoyaltyId);
    }
}
