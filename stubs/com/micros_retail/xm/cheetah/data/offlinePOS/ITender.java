/* Stand-in for the mobile client's offline sale data. */
package com.micros_retail.xm.cheetah.data.offlinePOS;

import java.math.BigDecimal;

/**
 * A tender line of a transaction taken on a mobile device while offline.
 */
public interface ITender {
    /** @return the tender type */
    ITender.TenderType getTenderType();

    /** @param argTenderType the tender type */
    void setTenderType(ITender.TenderType argTenderType);

    /** @return the amount */
    BigDecimal getAmount();

    /** @param argAmount the amount */
    void setAmount(BigDecimal argAmount);

    /** @return the auth code */
    String getAuthCode();

    /** @param argAuthCode the auth code */
    void setAuthCode(String argAuthCode);

    /** @return the comments */
    String getComments();

    /** @param argComments the comments */
    void setComments(String argComments);

    /** @return the refund */
    boolean isRefund();

    /** @param argRefund the refund */
    void setRefund(boolean argRefund);

    /** @return the void */
    boolean isVoid();

    /** @param argVoid the void */
    void setVoid(boolean argVoid);

    /** The kinds of offline tender. */
    enum TenderType {
        /** Cash. */
        CASH,
        /** A credit card. */
        CREDIT_CARD,
        /** A debit card. */
        DEBIT_CARD,
        /** A check. */
        CHECK,
        /** A gift card. */
        GIFT_CARD,
        /** Any other tender. */
        OTHER
    }
}
