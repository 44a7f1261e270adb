package dtv.xst.daocommon;

import java.util.Date;
import java.util.List;

/**
 * A transaction whose lines move inventory.
 */
public interface IInventoriedItemTransaction {

    /** @return the organization id */
    long getOrganizationId();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the business date */
    Date getBusinessDate();

    /** @return the workstation id */
    long getWorkstationId();

    /** @return the transaction sequence */
    long getTransactionSequence();

    /** @return the lines that move inventory */
    List<? extends IInventoriedLineItem> getInventoriedLineItems();
}
