package dtv.xst.dao.trn;

import dtv.data2.access.AbstractObjectId;

import java.util.Date;

/**
 * Object id (key) of TransactionAttachment.
 */
public class TransactionAttachmentId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public TransactionAttachmentId() {
        super("OrganizationId", Long.class,
                "RetailLocationId", Long.class,
                "BusinessDate", Date.class,
                "WorkstationId", Long.class,
                "TransactionSequence", Long.class,
                "AttachmentType", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public TransactionAttachmentId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organization id */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the retail location id */
    public Long getRetailLocationId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        setKeyValue(1, argRetailLocationId);
    }

    /** @return the business date */
    public Date getBusinessDate() {
        return (Date) getKeyValue(2);
    }

    /** @param argBusinessDate the business date */
    public void setBusinessDate(Date argBusinessDate) {
        setKeyValue(2, argBusinessDate);
    }

    /** @return the workstation id */
    public Long getWorkstationId() {
        return (Long) getKeyValue(3);
    }

    /** @param argWorkstationId the workstation id */
    public void setWorkstationId(long argWorkstationId) {
        setKeyValue(3, argWorkstationId);
    }

    /** @return the transaction sequence */
    public Long getTransactionSequence() {
        return (Long) getKeyValue(4);
    }

    /** @param argTransactionSequence the transaction sequence */
    public void setTransactionSequence(long argTransactionSequence) {
        setKeyValue(4, argTransactionSequence);
    }

    /** @return the attachment type */
    public String getAttachmentType() {
        return (String) getKeyValue(5);
    }

    /** @param argAttachmentType the attachment type */
    public void setAttachmentType(String argAttachmentType) {
        setKeyValue(5, argAttachmentType);
    }
}
