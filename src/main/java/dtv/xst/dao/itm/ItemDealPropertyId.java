package dtv.xst.dao.itm;

import java.util.Date;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of ItemDealProperty.
 */
public class ItemDealPropertyId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ItemDealPropertyId() {
        super("OrganizationId", Long.class, "ItemId", String.class, "LevelCode", String.class, "LevelValue", String.class, "ItemDealPropertyCode", String.class, "EffectiveDate", Date.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ItemDealPropertyId(String argObjectId) {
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

    /** @return the itemId */
    public String getItemId() {
        return (String) getKeyValue(1);
    }

    /** @param argItemId the itemId */
    public void setItemId(String argItemId) {
        setKeyValue(1, argItemId);
    }

    /** @return the levelCode */
    public String getLevelCode() {
        return (String) getKeyValue(2);
    }

    /** @param argLevelCode the levelCode */
    public void setLevelCode(String argLevelCode) {
        setKeyValue(2, argLevelCode);
    }

    /** @return the levelValue */
    public String getLevelValue() {
        return (String) getKeyValue(3);
    }

    /** @param argLevelValue the levelValue */
    public void setLevelValue(String argLevelValue) {
        setKeyValue(3, argLevelValue);
    }

    /** @return the itemDealPropertyCode */
    public String getItemDealPropertyCode() {
        return (String) getKeyValue(4);
    }

    /** @param argItemDealPropertyCode the itemDealPropertyCode */
    public void setItemDealPropertyCode(String argItemDealPropertyCode) {
        setKeyValue(4, argItemDealPropertyCode);
    }

    /** @return the effectiveDate */
    public Date getEffectiveDate() {
        return (Date) getKeyValue(5);
    }

    /** @param argEffectiveDate the effectiveDate */
    public void setEffectiveDate(Date argEffectiveDate) {
        setKeyValue(5, argEffectiveDate);
    }
}
