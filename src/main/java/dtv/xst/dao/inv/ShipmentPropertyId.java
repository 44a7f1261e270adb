package dtv.xst.dao.inv;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of ShipmentProperty.
 */
public class ShipmentPropertyId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ShipmentPropertyId() {
        super("OrganizationId", Long.class, "RetailLocationId", Long.class, "DocumentId", String.class, "DocumentTypeCode", String.class, "ShipmentSequence", Integer.class, "PropertyCode", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ShipmentPropertyId(String argObjectId) {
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

    /** @return the documentId */
    public String getDocumentId() {
        return (String) getKeyValue(2);
    }

    /** @param argDocumentId the documentId */
    public void setDocumentId(String argDocumentId) {
        setKeyValue(2, argDocumentId);
    }

    /** @return the documentTypeCode */
    public String getDocumentTypeCode() {
        return (String) getKeyValue(3);
    }

    /** @param argDocumentTypeCode the documentTypeCode */
    public void setDocumentTypeCode(String argDocumentTypeCode) {
        setKeyValue(3, argDocumentTypeCode);
    }

    /** @return the shipmentSequence */
    public Integer getShipmentSequence() {
        return (Integer) getKeyValue(4);
    }

    /** @param argShipmentSequence the shipmentSequence */
    public void setShipmentSequence(int argShipmentSequence) {
        setKeyValue(4, argShipmentSequence);
    }

    /** @return the propertyCode */
    public String getPropertyCode() {
        return (String) getKeyValue(5);
    }

    /** @param argPropertyCode the propertyCode */
    public void setPropertyCode(String argPropertyCode) {
        setKeyValue(5, argPropertyCode);
    }
}
