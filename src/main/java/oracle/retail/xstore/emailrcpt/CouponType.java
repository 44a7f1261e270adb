package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A coupon printed for the customer.
 */
public class CouponType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _couponId;
    private String _seriesId;
    private String _effectiveDate;
    private String _expirationDate;
    private String _description;
    private BigDecimal _discountPercent;
    private BigDecimal _maxAmount;
    private String _barcodeType;
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the coupon id */
    public String getCouponId() {
        return _couponId;
    }

    /** @param argCouponId the coupon id */
    public void setCouponId(String argCouponId) {
        _couponId = argCouponId;
    }

    /** @return the series id */
    public String getSeriesId() {
        return _seriesId;
    }

    /** @param argSeriesId the series id */
    public void setSeriesId(String argSeriesId) {
        _seriesId = argSeriesId;
    }

    /** @return the effective date */
    public String getEffectiveDate() {
        return _effectiveDate;
    }

    /** @param argEffectiveDate the effective date */
    public void setEffectiveDate(String argEffectiveDate) {
        _effectiveDate = argEffectiveDate;
    }

    /** @return the expiration date */
    public String getExpirationDate() {
        return _expirationDate;
    }

    /** @param argExpirationDate the expiration date */
    public void setExpirationDate(String argExpirationDate) {
        _expirationDate = argExpirationDate;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the discount percent */
    public BigDecimal getDiscountPercent() {
        return _discountPercent;
    }

    /** @param argDiscountPercent the discount percent */
    public void setDiscountPercent(BigDecimal argDiscountPercent) {
        _discountPercent = argDiscountPercent;
    }

    /** @return the max amount */
    public BigDecimal getMaxAmount() {
        return _maxAmount;
    }

    /** @param argMaxAmount the max amount */
    public void setMaxAmount(BigDecimal argMaxAmount) {
        _maxAmount = argMaxAmount;
    }

    /** @return the barcode type */
    public String getBarcodeType() {
        return _barcodeType;
    }

    /** @param argBarcodeType the barcode type */
    public void setBarcodeType(String argBarcodeType) {
        _barcodeType = argBarcodeType;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
