package dtv.xst.cleandto.dsc;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A discount as configured: how it is applied and calculated, its limits and eligibility.
 */
public class Discount extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _discountCode;
    private String _description;
    private String _typeCode;
    private String _applicationMethodCode;
    private String _calculationMethodCode;
    private BigDecimal _amount;
    private BigDecimal _percent;
    private BigDecimal _maxAmount;
    private BigDecimal _maxPercentage;
    private BigDecimal _maxDiscount;
    private BigDecimal _minimumEligiblePrice;
    private Long _maximumTransactionCount;
    private Date _effectiveDatetime;
    private Date _expirationDatetime;
    private String _privilegeType;
    private String _prompt;
    private String _sound;
    private String _taxabilityCode;
    private boolean _disallowChange;
    private boolean _exclusiveDiscount;
    private boolean _serializedDiscount;
    private List<DiscountCompatability> _compatibleDiscounts = new ArrayList<>();
    private List<DiscountGroupMapping> _customerGroups = new ArrayList<>();
    private List<DiscountTypeEligibility> _validSaleLineItemTypeCodes = new ArrayList<>();

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the discount code */
    public String getDiscountCode() {
        return _discountCode;
    }

    /** @param argDiscountCode the discount code */
    public void setDiscountCode(String argDiscountCode) {
        _discountCode = argDiscountCode;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the type code */
    public String getTypeCode() {
        return _typeCode;
    }

    /** @param argTypeCode the type code */
    public void setTypeCode(String argTypeCode) {
        _typeCode = argTypeCode;
    }

    /** @return the application method code */
    public String getApplicationMethodCode() {
        return _applicationMethodCode;
    }

    /** @param argApplicationMethodCode the application method code */
    public void setApplicationMethodCode(String argApplicationMethodCode) {
        _applicationMethodCode = argApplicationMethodCode;
    }

    /** @return the calculation method code */
    public String getCalculationMethodCode() {
        return _calculationMethodCode;
    }

    /** @param argCalculationMethodCode the calculation method code */
    public void setCalculationMethodCode(String argCalculationMethodCode) {
        _calculationMethodCode = argCalculationMethodCode;
    }

    /** @return the amount */
    public BigDecimal getAmount() {
        return _amount;
    }

    /** @param argAmount the amount */
    public void setAmount(BigDecimal argAmount) {
        _amount = argAmount;
    }

    /** @return the percent */
    public BigDecimal getPercent() {
        return _percent;
    }

    /** @param argPercent the percent */
    public void setPercent(BigDecimal argPercent) {
        _percent = argPercent;
    }

    /** @return the max amount */
    public BigDecimal getMaxAmount() {
        return _maxAmount;
    }

    /** @param argMaxAmount the max amount */
    public void setMaxAmount(BigDecimal argMaxAmount) {
        _maxAmount = argMaxAmount;
    }

    /** @return the max percentage */
    public BigDecimal getMaxPercentage() {
        return _maxPercentage;
    }

    /** @param argMaxPercentage the max percentage */
    public void setMaxPercentage(BigDecimal argMaxPercentage) {
        _maxPercentage = argMaxPercentage;
    }

    /** @return the max discount */
    public BigDecimal getMaxDiscount() {
        return _maxDiscount;
    }

    /** @param argMaxDiscount the max discount */
    public void setMaxDiscount(BigDecimal argMaxDiscount) {
        _maxDiscount = argMaxDiscount;
    }

    /** @return the minimum eligible price */
    public BigDecimal getMinimumEligiblePrice() {
        return _minimumEligiblePrice;
    }

    /** @param argMinimumEligiblePrice the minimum eligible price */
    public void setMinimumEligiblePrice(BigDecimal argMinimumEligiblePrice) {
        _minimumEligiblePrice = argMinimumEligiblePrice;
    }

    /** @return the maximum transaction count */
    public Long getMaximumTransactionCount() {
        return _maximumTransactionCount;
    }

    /** @param argMaximumTransactionCount the maximum transaction count */
    public void setMaximumTransactionCount(Long argMaximumTransactionCount) {
        _maximumTransactionCount = argMaximumTransactionCount;
    }

    /** @return the effective datetime */
    public Date getEffectiveDatetime() {
        return _effectiveDatetime;
    }

    /** @param argEffectiveDatetime the effective datetime */
    public void setEffectiveDatetime(Date argEffectiveDatetime) {
        _effectiveDatetime = argEffectiveDatetime;
    }

    /** @return the expiration datetime */
    public Date getExpirationDatetime() {
        return _expirationDatetime;
    }

    /** @param argExpirationDatetime the expiration datetime */
    public void setExpirationDatetime(Date argExpirationDatetime) {
        _expirationDatetime = argExpirationDatetime;
    }

    /** @return the privilege type */
    public String getPrivilegeType() {
        return _privilegeType;
    }

    /** @param argPrivilegeType the privilege type */
    public void setPrivilegeType(String argPrivilegeType) {
        _privilegeType = argPrivilegeType;
    }

    /** @return the prompt */
    public String getPrompt() {
        return _prompt;
    }

    /** @param argPrompt the prompt */
    public void setPrompt(String argPrompt) {
        _prompt = argPrompt;
    }

    /** @return the sound */
    public String getSound() {
        return _sound;
    }

    /** @param argSound the sound */
    public void setSound(String argSound) {
        _sound = argSound;
    }

    /** @return the taxability code */
    public String getTaxabilityCode() {
        return _taxabilityCode;
    }

    /** @param argTaxabilityCode the taxability code */
    public void setTaxabilityCode(String argTaxabilityCode) {
        _taxabilityCode = argTaxabilityCode;
    }

    /** @return the disallow change */
    public boolean getDisallowChange() {
        return _disallowChange;
    }

    /** @param argDisallowChange the disallow change */
    public void setDisallowChange(boolean argDisallowChange) {
        _disallowChange = argDisallowChange;
    }

    /** @return the exclusive discount */
    public boolean getExclusiveDiscount() {
        return _exclusiveDiscount;
    }

    /** @param argExclusiveDiscount the exclusive discount */
    public void setExclusiveDiscount(boolean argExclusiveDiscount) {
        _exclusiveDiscount = argExclusiveDiscount;
    }

    /** @return the serialized discount */
    public boolean getSerializedDiscount() {
        return _serializedDiscount;
    }

    /** @param argSerializedDiscount the serialized discount */
    public void setSerializedDiscount(boolean argSerializedDiscount) {
        _serializedDiscount = argSerializedDiscount;
    }

    /** @return the compatible discounts */
    public List<DiscountCompatability> getCompatibleDiscounts() {
        return _compatibleDiscounts;
    }

    /** @param argCompatibleDiscounts the compatible discounts */
    public void setCompatibleDiscounts(List<DiscountCompatability> argCompatibleDiscounts) {
        _compatibleDiscounts = argCompatibleDiscounts;
    }

    /** @return the customer groups */
    public List<DiscountGroupMapping> getCustomerGroups() {
        return _customerGroups;
    }

    /** @param argCustomerGroups the customer groups */
    public void setCustomerGroups(List<DiscountGroupMapping> argCustomerGroups) {
        _customerGroups = argCustomerGroups;
    }

    /** @return the valid sale line item type codes */
    public List<DiscountTypeEligibility> getValidSaleLineItemTypeCodes() {
        return _validSaleLineItemTypeCodes;
    }

    /** @param argValidSaleLineItemTypeCodes the valid sale line item type codes */
    public void setValidSaleLineItemTypeCodes(List<DiscountTypeEligibility> argValidSaleLineItemTypeCodes) {
        _validSaleLineItemTypeCodes = argValidSaleLineItemTypeCodes;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _discountCode};
    }
}
