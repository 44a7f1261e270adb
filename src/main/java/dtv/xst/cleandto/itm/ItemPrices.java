package dtv.xst.cleandto.itm;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A price of an item: its type, amount, quantity and the dates it is in effect.
 */
public class ItemPrices extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _itemId;
    private String _levelCode;
    private String _levelValue;
    private String _propertyCode;
    private Date _effectiveDate;
    private Date _expirationDate;
    private BigDecimal _priceQuantity;
    private BigDecimal _price;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the level code */
    public String getLevelCode() {
        return _levelCode;
    }

    /** @param argLevelCode the level code */
    public void setLevelCode(String argLevelCode) {
        _levelCode = argLevelCode;
    }

    /** @return the level value */
    public String getLevelValue() {
        return _levelValue;
    }

    /** @param argLevelValue the level value */
    public void setLevelValue(String argLevelValue) {
        _levelValue = argLevelValue;
    }

    /** @return the property code */
    public String getPropertyCode() {
        return _propertyCode;
    }

    /** @param argPropertyCode the property code */
    public void setPropertyCode(String argPropertyCode) {
        _propertyCode = argPropertyCode;
    }

    /** @return the effective date */
    public Date getEffectiveDate() {
        return _effectiveDate;
    }

    /** @param argEffectiveDate the effective date */
    public void setEffectiveDate(Date argEffectiveDate) {
        _effectiveDate = argEffectiveDate;
    }

    /** @return the expiration date */
    public Date getExpirationDate() {
        return _expirationDate;
    }

    /** @param argExpirationDate the expiration date */
    public void setExpirationDate(Date argExpirationDate) {
        _expirationDate = argExpirationDate;
    }

    /** @return the price quantity */
    public BigDecimal getPriceQuantity() {
        return _priceQuantity;
    }

    /** @param argPriceQuantity the price quantity */
    public void setPriceQuantity(BigDecimal argPriceQuantity) {
        _priceQuantity = argPriceQuantity;
    }

    /** @return the price */
    public BigDecimal getPrice() {
        return _price;
    }

    /** @param argPrice the price */
    public void setPrice(BigDecimal argPrice) {
        _price = argPrice;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _itemId, _levelCode, _levelValue, _propertyCode, _effectiveDate, _priceQuantity};
    }
}
