/*
 * Records one entry of a returned-item journal: the six-part key of one transaction line, a
 * journal sequence, a returned count, and a second key of the same shape, with RETURNED_ names,
 * pointing at another line. It ties a count to a specific pair of lines, whereas
 * ReturnedItemCountModel holds one count per line key.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trl.IReturnedItemJournal;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IReturnedItemJournal}.
 */
public class ReturnedItemJournalModel extends AbstractDataModelImpl implements IReturnedItemJournal {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    public int getRetailTransactionLineItemSequence() { return getIntValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE"); }
    public void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence) { setValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE", argRetailTransactionLineItemSequence, null); }
    /**
     * The journal sequence follows the line key fields, and this class does not assign it, so
     * callers supply it.
     */
    public long getJournalSequence() { return getLongValue("JOURNAL_SEQUENCE"); }
    public void setJournalSequence(long argJournalSequence) { setValue("JOURNAL_SEQUENCE", argJournalSequence, null); }
    public BigDecimal getReturnedCount() { return getDecimal("RETURNED_COUNT"); }
    public void setReturnedCount(BigDecimal argReturnedCount) { setValue("RETURNED_COUNT", argReturnedCount, null); }
    /**
     * The RETURNED_ key has no organization field of its own, so the ORGANIZATION_ID at the top is
     * the only organization held for both keys.
     */
    public long getReturnedRetailLocationId() { return getLongValue("RETURNED_RETAIL_LOCATION_ID"); }
    public void setReturnedRetailLocationId(long argReturnedRetailLocationId) { setValue("RETURNED_RETAIL_LOCATION_ID", argReturnedRetailLocationId, null); }
    public Date getReturnedBusinessDate() { return getDate("RETURNED_BUSINESS_DATE"); }
    public void setReturnedBusinessDate(Date argReturnedBusinessDate) { setValue("RETURNED_BUSINESS_DATE", argReturnedBusinessDate, null); }
    public long getReturnedWorkstationId() { return getLongValue("RETURNED_WORKSTATION_ID"); }
    public void setReturnedWorkstationId(long argReturnedWorkstationId) { setValue("RETURNED_WORKSTATION_ID", argReturnedWorkstationId, null); }
    public long getReturnedTransactionSequence() { return getLongValue("RETURNED_TRANSACTION_SEQUENCE"); }
    public void setReturnedTransactionSequence(long argReturnedTransactionSequence) { setValue("RETURNED_TRANSACTION_SEQUENCE", argReturnedTransactionSequence, null); }
    /**
     * With the four RETURNED_ fields above it, this int gives the other line's full key, in the
     * same order as the line key at the top: location, business date, workstation, transaction
     * sequence and line sequence.
     */
    public int getReturnedRetailTransactionLineItemSequence() { return getIntValue("RETURNED_RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE"); }
    public void setReturnedRetailTransactionLineItemSequence(int argReturnedRetailTransactionLineItemSequence) { setValue("RETURNED_RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE", argReturnedRetailTransactionLineItemSequence, null); }
}
