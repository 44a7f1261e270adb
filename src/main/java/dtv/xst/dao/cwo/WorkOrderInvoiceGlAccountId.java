package dtv.xst.dao.cwo;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of WorkOrderInvoiceGlAccount.
 */
public class WorkOrderInvoiceGlAccountId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public WorkOrderInvoiceGlAccountId() {
        super("OrganizationId", Long.class, "GlAccount", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public WorkOrderInvoiceGlAccountId(String argObjectId) {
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

    /** @return the glAccount */
    public String getGlAccount() {
        return (String) getKeyValue(1);
    }

    /** @param argGlAccount the glAccount */
    public void setGlAccount(String argGlAccount) {
        setKeyValue(1, argGlAccount);
    }
}
