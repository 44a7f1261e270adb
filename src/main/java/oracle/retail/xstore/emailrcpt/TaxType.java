package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A tax line of a receipt.
 */
public class TaxType implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _taxSequenceNumber;
    private long _taxRuleSequenceNumber;
    private String _taxGroupId;
    private String _taxGroupDescription;
    private String _taxLocationId;
    private String _fiscalTaxId;
    private BigDecimal _taxableAmount;
    private BigDecimal _taxAmount;
    private BigDecimal _taxPercent;
    private BigDecimal _rawTaxPercent;
    private BigDecimal _rawTaxAmount;
    private String _taxAuthorityId;
    private String _taxAuthorityDescription;
    private TaxExemptionType _taxExemption;
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the tax sequence number */
    public long getTaxSequenceNumber() {
        return _taxSequenceNumber;
    }

    /** @param argTaxSequenceNumber the tax sequence number */
    public void setTaxSequenceNumber(long argTaxSequenceNumber) {
        _taxSequenceNumber = argTaxSequenceNumber;
    }

    /** @return the tax rule sequence number */
    public long getTaxRuleSequenceNumber() {
        return _taxRuleSequenceNumber;
    }

    /** @param argTaxRuleSequenceNumber the tax rule sequence number */
    public void setTaxRuleSequenceNumber(long argTaxRuleSequenceNumber) {
        _taxRuleSequenceNumber = argTaxRuleSequenceNumber;
    }

    /** @return the tax group id */
    public String getTaxGroupId() {
        return _taxGroupId;
    }

    /** @param argTaxGroupId the tax group id */
    public void setTaxGroupId(String argTaxGroupId) {
        _taxGroupId = argTaxGroupId;
    }

    /** @return the tax group description */
    public String getTaxGroupDescription() {
        return _taxGroupDescription;
    }

    /** @param argTaxGroupDescription the tax group description */
    public void setTaxGroupDescription(String argTaxGroupDescription) {
        _taxGroupDescription = argTaxGroupDescription;
    }

    /** @return the tax location id */
    public String getTaxLocationId() {
        return _taxLocationId;
    }

    /** @param argTaxLocationId the tax location id */
    public void setTaxLocationId(String argTaxLocationId) {
        _taxLocationId = argTaxLocationId;
    }

    /** @return the fiscal tax id */
    public String getFiscalTaxId() {
        return _fiscalTaxId;
    }

    /** @param argFiscalTaxId the fiscal tax id */
    public void setFiscalTaxId(String argFiscalTaxId) {
        _fiscalTaxId = argFiscalTaxId;
    }

    /** @return the taxable amount */
    public BigDecimal getTaxableAmount() {
        return _taxableAmount;
    }

    /** @param argTaxableAmount the taxable amount */
    public void setTaxableAmount(BigDecimal argTaxableAmount) {
        _taxableAmount = argTaxableAmount;
    }

    /** @return the tax amount */
    public BigDecimal getTaxAmount() {
        return _taxAmount;
    }

    /** @param argTaxAmount the tax amount */
    public void setTaxAmount(BigDecimal argTaxAmount) {
        _taxAmount = argTaxAmount;
    }

    /** @return the tax percent */
    public BigDecimal getTaxPercent() {
        return _taxPercent;
    }

    /** @param argTaxPercent the tax percent */
    public void setTaxPercent(BigDecimal argTaxPercent) {
        _taxPercent = argTaxPercent;
    }

    /** @return the raw tax percent */
    public BigDecimal getRawTaxPercent() {
        return _rawTaxPercent;
    }

    /** @param argRawTaxPercent the raw tax percent */
    public void setRawTaxPercent(BigDecimal argRawTaxPercent) {
        _rawTaxPercent = argRawTaxPercent;
    }

    /** @return the raw tax amount */
    public BigDecimal getRawTaxAmount() {
        return _rawTaxAmount;
    }

    /** @param argRawTaxAmount the raw tax amount */
    public void setRawTaxAmount(BigDecimal argRawTaxAmount) {
        _rawTaxAmount = argRawTaxAmount;
    }

    /** @return the tax authority id */
    public String getTaxAuthorityId() {
        return _taxAuthorityId;
    }

    /** @param argTaxAuthorityId the tax authority id */
    public void setTaxAuthorityId(String argTaxAuthorityId) {
        _taxAuthorityId = argTaxAuthorityId;
    }

    /** @return the tax authority description */
    public String getTaxAuthorityDescription() {
        return _taxAuthorityDescription;
    }

    /** @param argTaxAuthorityDescription the tax authority description */
    public void setTaxAuthorityDescription(String argTaxAuthorityDescription) {
        _taxAuthorityDescription = argTaxAuthorityDescription;
    }

    /** @return the tax exemption */
    public TaxExemptionType getTaxExemption() {
        return _taxExemption;
    }

    /** @param argTaxExemption the tax exemption */
    public void setTaxExemption(TaxExemptionType argTaxExemption) {
        _taxExemption = argTaxExemption;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
