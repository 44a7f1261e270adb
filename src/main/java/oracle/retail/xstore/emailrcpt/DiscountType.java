package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A discount or deal on an item line.
 */
public class DiscountType implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _sequence;
    private BigDecimal _percentage;
    private BigDecimal _amount;
    private String _description;
    private String _discountCode;
    private String _discountReasonCode;
    private String _priceChangeReasonCode;
    private BigDecimal _priceChangeAmount;
    private String _dealId;
    private BigDecimal _dealAmount;
    private String _serialNumber;
    private BigDecimal _extendedAmount;
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the sequence */
    public long getSequence() {
        return _sequence;
    }

    /** @param argSequence the sequence */
    public void setSequence(long argSequence) {
        _sequence = argSequence;
    }

    /** @return the percentage */
    public BigDecimal getPercentage() {
        return _percentage;
    }

    /** @param argPercentage the percentage */
    public void setPercentage(BigDecimal argPercentage) {
        _percentage = argPercentage;
    }

    /** @return the amount */
    public BigDecimal getAmount() {
        return _amount;
    }

    /** @param argAmount the amount */
    public void setAmount(BigDecimal argAmount) {
        _amount = argAmount;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the discount code */
    public String getDiscountCode() {
        return _discountCode;
    }

    /** @param argDiscountCode the discount code */
    public void setDiscountCode(String argDiscountCode) {
        _discountCode = argDiscountCode;
    }

    /** @return the discount reason code */
    public String getDiscountReasonCode() {
        return _discountReasonCode;
    }

    /** @param argDiscountReasonCode the discount reason code */
    public void setDiscountReasonCode(String argDiscountReasonCode) {
        _discountReasonCode = argDiscountReasonCode;
    }

    /** @return the price change reason code */
    public String getPriceChangeReasonCode() {
        return _priceChangeReasonCode;
    }

    /** @param argPriceChangeReasonCode the price change reason code */
    public void setPriceChangeReasonCode(String argPriceChangeReasonCode) {
        _priceChangeReasonCode = argPriceChangeReasonCode;
    }

    /** @return the price change amount */
    public BigDecimal getPriceChangeAmount() {
        return _priceChangeAmount;
    }

    /** @param argPriceChangeAmount the price change amount */
    public void setPriceChangeAmount(BigDecimal argPriceChangeAmount) {
        _priceChangeAmount = argPriceChangeAmount;
    }

    /** @return the deal id */
    public String getDealId() {
        return _dealId;
    }

    /** @param argDealId the deal id */
    public void setDealId(String argDealId) {
        _dealId = argDealId;
    }

    /** @return the deal amount */
    public BigDecimal getDealAmount() {
        return _dealAmount;
    }

    /** @param argDealAmount the deal amount */
    public void setDealAmount(BigDecimal argDealAmount) {
        _dealAmount = argDealAmount;
    }

    /** @return the serial number */
    public String getSerialNumber() {
        return _serialNumber;
    }

    /** @param argSerialNumber the serial number */
    public void setSerialNumber(String argSerialNumber) {
        _serialNumber = argSerialNumber;
    }

    /** @return the extended amount */
    public BigDecimal getExtendedAmount() {
        return _extendedAmount;
    }

    /** @param argExtendedAmount the extended amount */
    public void setExtendedAmount(BigDecimal argExtendedAmount) {
        _extendedAmount = argExtendedAmount;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
