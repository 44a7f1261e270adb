package dtv.xst.dao.inv;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of InventoryValidDestinations.
 */
public class InventoryValidDestinationsId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public InventoryValidDestinationsId() {
        super("OrganizationId", Long.class, "RetailLocationId", Long.class, "DocumentTypeCode", String.class, "DocumentSubtypeCode", String.class, "DestinationTypeEnum", String.class, "DestinationId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public InventoryValidDestinationsId(String argObjectId) {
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

    /** @return the documentTypeCode */
    public String getDocumentTypeCode() {
        return (String) getKeyValue(2);
    }

    /** @param argDocumentTypeCode the documentTypeCode */
    public void setDocumentTypeCode(String argDocumentTypeCode) {
        setKeyValue(2, argDocumentTypeCode);
    }

    /** @return the documentSubtypeCode */
    public String getDocumentSubtypeCode() {
        return (String) getKeyValue(3);
    }

    /** @param argDocumentSubtypeCode the documentSubtypeCode */
    public void setDocumentSubtypeCode(String argDocumentSubtypeCode) {
        setKeyValue(3, argDocumentSubtypeCode);
    }

    /** @return the destinationTypeEnum */
    public String getDestinationTypeEnum() {
        return (String) getKeyValue(4);
    }

    /** @param argDestinationTypeEnum the destinationTypeEnum */
    public void setDestinationTypeEnum(String argDestinationTypeEnum) {
        setKeyValue(4, argDestinationTypeEnum);
    }

    /** @return the destinationId */
    public String getDestinationId() {
        return (String) getKeyValue(5);
    }

    /** @param argDestinationId the destinationId */
    public void setDestinationId(String argDestinationId) {
        setKeyValue(5, argDestinationId);
    }
}
