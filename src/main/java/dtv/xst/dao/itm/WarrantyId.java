package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of Warranty.
 */
public class WarrantyId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public WarrantyId() {
        super("OrganizationId", Long.class, "WarrantyTypeCode", String.class, "WarrantyNbr", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public WarrantyId(String argObjectId) {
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

    /** @return the warrantyTypeCode */
    public String getWarrantyTypeCode() {
        return (String) getKeyValue(1);
    }

    /** @param argWarrantyTypeCode the warrantyTypeCode */
    public void setWarrantyTypeCode(String argWarrantyTypeCode) {
        setKeyValue(1, argWarrantyTypeCode);
    }

    /** @return the warrantyNbr */
    public String getWarrantyNbr() {
        return (String) getKeyValue(2);
    }

    /** @param argWarrantyNbr the warrantyNbr */
    public void setWarrantyNbr(String argWarrantyNbr) {
        setKeyValue(2, argWarrantyNbr);
    }
}
