/* Stand-in for the mobile client's offline sale data. */
package com.micros_retail.xm.cheetah.data.offlinePOS;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A transaction taken on a mobile device while offline.
 */
public interface ITransaction {
    /** @return the uuid */
    String getUuid();

    /** @return the retail location id */
    int getRetailLocationId();

    /** @return the workstation id */
    int getWorkstationId();

    /** @return the timestamp begin */
    Date getTimestampBegin();

    /** @return the timestamp end */
    Date getTimestampEnd();

    /** @return the customer email */
    String getCustomerEmail();

    /** @return the comments */
    String getComments();

    /** @return the cancelled */
    boolean isCancelled();

    /** @return the sale return items */
    List<ISaleReturnItem> getSaleReturnItems();

    /** @return the tenders */
    List<ITender> getTenders();
}
