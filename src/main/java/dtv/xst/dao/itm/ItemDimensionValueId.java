package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of ItemDimensionValue.
 */
public class ItemDimensionValueId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ItemDimensionValueId() {
        super("OrganizationId", Long.class, "DimensionSystem", String.class, "Dimension", String.class, "DimensionValue", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ItemDimensionValueId(String argObjectId) {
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

    /** @return the dimensionSystem */
    public String getDimensionSystem() {
        return (String) getKeyValue(1);
    }

    /** @param argDimensionSystem the dimensionSystem */
    public void setDimensionSystem(String argDimensionSystem) {
        setKeyValue(1, argDimensionSystem);
    }

    /** @return the dimension */
    public String getDimension() {
        return (String) getKeyValue(2);
    }

    /** @param argDimension the dimension */
    public void setDimension(String argDimension) {
        setKeyValue(2, argDimension);
    }

    /** @return the dimensionValue */
    public String getDimensionValue() {
        return (String) getKeyValue(3);
    }

    /** @param argDimensionValue the dimensionValue */
    public void setDimensionValue(String argDimensionValue) {
        setKeyValue(3, argDimensionValue);
    }
}
