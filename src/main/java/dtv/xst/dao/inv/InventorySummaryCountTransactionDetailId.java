package dtv.xst.dao.inv;

import java.util.Date;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of InventorySummaryCountTransactionDetail.
 */
public class InventorySummaryCountTransactionDetailId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public InventorySummaryCountTransactionDetailId() {
        super("OrganizationId", Long.class, "RetailLocationId", Long.class, "BusinessDate", Date.class, "WorkstationId", Long.class, "TransactionSequence", Long.class, "DetailSequence", Integer.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public InventorySummaryCountTransactionDetailId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organizationId */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organizationId */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the retailLocationId */
    public Long getRetailLocationId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocationId the retailLocationId */
    public void setRetailLocationId(long argRetailLocationId) {
        setKeyValue(1, argRetailLocationId);
    }

    /** @return the businessDate */
    public Date getBusinessDate() {
        return (Date) getKeyValue(2);
    }

    /** @param argBusinessDate the businessDate */
    public void setBusinessDate(Date argBusinessDate) {
        setKeyValue(2, argBusinessDate);
    }

    /** @return the workstationId */
    public Long getWorkstationId() {
        return (Long) getKeyValue(3);
    }

    /** @param argWorkstationId the workstationId */
    public void setWorkstationId(long argWorkstationId) {
        setKeyValue(3, argWorkstationId);
    }

    /** @return the transactionSequence */
    public Long getTransactionSequence() {
        return (Long) getKeyValue(4);
    }

    /** @param argTransactionSequence the transactionSequence */
    public void setTransactionSequence(long argTransactionSequence) {
        setKeyValue(4, argTransactionSequence);
    }

    /** @return the detailSequence */
    public Integer getDetailSequence() {
        return (Integer) getKeyValue(5);
    }

    /** @param argDetailSequence the detailSequence */
    public void setDetailSequence(int argDetailSequence) {
        setKeyValue(5, argDetailSequence);
    }
}
