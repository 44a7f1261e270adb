package dtv.pricing2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The price found for an item: the price, the quantity it is for, the price property it came from,
 * and the days it is in effect.
 */
public class PriceContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal _price;
    private BigDecimal _pricingQuantity;
    private String _propertyCode;
    private Date _effectiveDate;
    private Date _endDate;

    /** @return the price */
    public BigDecimal getPrice() {
        return _price;
    }

    /** @param argPrice the price */
    public void setPrice(BigDecimal argPrice) {
        _price = argPrice;
    }

    /** @return the quantity the price is for */
    public BigDecimal getPricingQuantity() {
        return _pricingQuantity;
    }

    /** @param argPricingQuantity the quantity the price is for */
    public void setPricingQuantity(BigDecimal argPricingQuantity) {
        _pricingQuantity = argPricingQuantity;
    }

    /** @return the price property the price came from (e.g. the regular or a promotional price) */
    public String getPropertyCode() {
        return _propertyCode;
    }

    /** @param argPropertyCode the price property the price came from */
    public void setPropertyCode(String argPropertyCode) {
        _propertyCode = argPropertyCode;
    }

    /** @return the first day the price is in effect */
    public Date getEffectiveDate() {
        return _effectiveDate;
    }

    /** @param argEffectiveDate the first day the price is in effect */
    public void setEffectiveDate(Date argEffectiveDate) {
        _effectiveDate = argEffectiveDate;
    }

    /** @return the last day the price is in effect */
    public Date getEndDate() {
        return _endDate;
    }

    /** @param argEndDate the last day the price is in effect */
    public void setEndDate(Date argEndDate) {
        _endDate = argEndDate;
    }

    @Override
    public String toString() {
        return _propertyCode + ":" + _price + "/" + _pricingQuantity;
    }
}
