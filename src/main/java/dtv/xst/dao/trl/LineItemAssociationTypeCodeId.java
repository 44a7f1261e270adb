package dtv.xst.dao.trl;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of LineItemAssociationTypeCode.
 */
public class LineItemAssociationTypeCodeId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public LineItemAssociationTypeCodeId() {
        super("OrganizationId", Long.class,
                "LineItemAssociationTypeCode", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public LineItemAssociationTypeCodeId(String argObjectId) {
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

    /** @return the line item association type code */
    public String getLineItemAssociationTypeCode() {
        return (String) getKeyValue(1);
    }

    /** @param argLineItemAssociationTypeCode the line item association type code */
    public void setLineItemAssociationTypeCode(String argLineItemAssociationTypeCode) {
        setKeyValue(1, argLineItemAssociationTypeCode);
    }
}
