package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A tax exemption of a tax line.
 */
public class TaxExemptionType implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal _exemptTaxAmount;
    private BigDecimal _exemptTaxableAmount;
    private String _taxExemptionID;
    private String _certificateNumber;
    private String _certificateHolderName;
    private String _certificateExpirationDate;
    private String _taxExemptionDescription;

    /** @return the exempt tax amount */
    public BigDecimal getExemptTaxAmount() {
        return _exemptTaxAmount;
    }

    /** @param argExemptTaxAmount the exempt tax amount */
    public void setExemptTaxAmount(BigDecimal argExemptTaxAmount) {
        _exemptTaxAmount = argExemptTaxAmount;
    }

    /** @return the exempt taxable amount */
    public BigDecimal getExemptTaxableAmount() {
        return _exemptTaxableAmount;
    }

    /** @param argExemptTaxableAmount the exempt taxable amount */
    public void setExemptTaxableAmount(BigDecimal argExemptTaxableAmount) {
        _exemptTaxableAmount = argExemptTaxableAmount;
    }

    /** @return the tax exemption id */
    public String getTaxExemptionID() {
        return _taxExemptionID;
    }

    /** @param argTaxExemptionID the tax exemption id */
    public void setTaxExemptionID(String argTaxExemptionID) {
        _taxExemptionID = argTaxExemptionID;
    }

    /** @return the certificate number */
    public String getCertificateNumber() {
        return _certificateNumber;
    }

    /** @param argCertificateNumber the certificate number */
    public void setCertificateNumber(String argCertificateNumber) {
        _certificateNumber = argCertificateNumber;
    }

    /** @return the certificate holder name */
    public String getCertificateHolderName() {
        return _certificateHolderName;
    }

    /** @param argCertificateHolderName the certificate holder name */
    public void setCertificateHolderName(String argCertificateHolderName) {
        _certificateHolderName = argCertificateHolderName;
    }

    /** @return the certificate expiration date */
    public String getCertificateExpirationDate() {
        return _certificateExpirationDate;
    }

    /** @param argCertificateExpirationDate the certificate expiration date */
    public void setCertificateExpirationDate(String argCertificateExpirationDate) {
        _certificateExpirationDate = argCertificateExpirationDate;
    }

    /** @return the tax exemption description */
    public String getTaxExemptionDescription() {
        return _taxExemptionDescription;
    }

    /** @param argTaxExemptionDescription the tax exemption description */
    public void setTaxExemptionDescription(String argTaxExemptionDescription) {
        _taxExemptionDescription = argTaxExemptionDescription;
    }
}
