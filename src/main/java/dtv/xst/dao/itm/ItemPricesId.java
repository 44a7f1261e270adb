package dtv.xst.dao.itm;

import java.util.Date;
import java.math.BigDecimal;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of ItemPrices.
 */
public class ItemPricesId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ItemPricesId() {
        super("OrganizationId", Long.class, "ItemId", String.class, "LevelCode", String.class, "LevelValue", String.class, "ItemPricePropertyCode", String.class, "EffectiveDate", Date.class, "PricingQuantity", BigDecimal.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ItemPricesId(String argObjectId) {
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

    /** @return the itemPricePropertyCode */
    public String getItemPricePropertyCode() {
        return (String) getKeyValue(4);
    }

    /** @param argItemPricePropertyCode the itemPricePropertyCode */
    public void setItemPricePropertyCode(String argItemPricePropertyCode) {
        setKeyValue(4, argItemPricePropertyCode);
    }

    /** @return the effectiveDate */
    public Date getEffectiveDate() {
        return (Date) getKeyValue(5);
    }

    /** @param argEffectiveDate the effectiveDate */
    public void setEffectiveDate(Date argEffectiveDate) {
        setKeyValue(5, argEffectiveDate);
    }

    /** @return the pricingQuantity */
    public BigDecimal getPricingQuantity() {
        return (BigDecimal) getKeyValue(6);
    }

    /** @param argPricingQuantity the pricingQuantity */
    public void setPricingQuantity(BigDecimal argPricingQuantity) {
        setKeyValue(6, argPricingQuantity);
    }
}
