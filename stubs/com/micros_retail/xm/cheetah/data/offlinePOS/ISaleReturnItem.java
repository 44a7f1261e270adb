/* Stand-in for the mobile client's offline sale data. */
package com.micros_retail.xm.cheetah.data.offlinePOS;

import java.math.BigDecimal;

/**
 * A sale or return line of a transaction taken on a mobile device while offline.
 */
public interface ISaleReturnItem {
    /** @return the item id */
    String getItemId();

    /** @param argItemId the item id */
    void setItemId(String argItemId);

    /** @return the amount */
    BigDecimal getAmount();

    /** @param argAmount the amount */
    void setAmount(BigDecimal argAmount);

    /** @return the comments */
    String getComments();

    /** @param argComments the comments */
    void setComments(String argComments);

    /** @return the return */
    boolean isReturn();

    /** @param argReturn the return */
    void setReturn(boolean argReturn);

    /** @return the void */
    boolean isVoid();

    /** @param argVoid the void */
    void setVoid(boolean argVoid);
}
