package oracle.retail.xstore.service.prices;

import java.math.BigDecimal;
import java.time.Instant;

/**
 * The best price of an item on a date, from the prices service.
 */
public class PriceContextDTO {
    private BigDecimal _price;
    private BigDecimal _pricingQuantity;
    private String _propertyCode;
    private Instant _effectiveDate;
    private Instant _endDate;

    /** @return the price */
    public BigDecimal getPrice() {
        return _price;
    }

    /** @param argPrice the price */
    public void setPrice(BigDecimal argPrice) {
        _price = argPrice;
    }

    /** @return the pricing quantity */
    public BigDecimal getPricingQuantity() {
        return _pricingQuantity;
    }

    /** @param argPricingQuantity the pricing quantity */
    public void setPricingQuantity(BigDecimal argPricingQuantity) {
        _pricingQuantity = argPricingQuantity;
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
    public Instant getEffectiveDate() {
        return _effectiveDate;
    }

    /** @param argEffectiveDate the effective date */
    public void setEffectiveDate(Instant argEffectiveDate) {
        _effectiveDate = argEffectiveDate;
    }

    /** @return the end date */
    public Instant getEndDate() {
        return _endDate;
    }

    /** @param argEndDate the end date */
    public void setEndDate(Instant argEndDate) {
        _endDate = argEndDate;
    }
}
