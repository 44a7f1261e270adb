/*
 * Holds one tax exemption certificate of a customer party as named column values, with the reason
 * kept both as a code string and as a related reason code object. Each other getter and setter
 * reads or writes one upper-case column through the base class. The related object is fetched by
 * the relation name "ReasonCodeObject" rather than from a column.
 */
package dtv.xst.dao.tax.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.tax.ITaxExemption;
import java.util.Date;

/**
 * Model of {@link ITaxExemption}.
 */
public class TaxExemptionModel extends AbstractDataModelImpl implements ITaxExemption {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getTaxExemptionId() { return getString("TAX_EXEMPTION_ID"); }
    public void setTaxExemptionId(String argTaxExemptionId) { setValue("TAX_EXEMPTION_ID", argTaxExemptionId, null); }
    /**
     * PARTY_ID is a primitive long naming the party that holds the certificate.
     */
    public long getPartyId() { return getLongValue("PARTY_ID"); }
    public void setPartyId(long argPartyId) { setValue("PARTY_ID", argPartyId, null); }
    public String getCertificateNbr() { return getString("CERTIFICATE_NBR"); }
    public void setCertificateNbr(String argCertificateNbr) { setValue("CERTIFICATE_NBR", argCertificateNbr, null); }
    public String getCertificateHolderName() { return getString("CERTIFICATE_HOLDER_NAME"); }
    public void setCertificateHolderName(String argCertificateHolderName) { setValue("CERTIFICATE_HOLDER_NAME", argCertificateHolderName, null); }
    public String getCertificateState() { return getString("CERTIFICATE_STATE"); }
    public void setCertificateState(String argCertificateState) { setValue("CERTIFICATE_STATE", argCertificateState, null); }
    public String getCertificateCountry() { return getString("CERTIFICATE_COUNTRY"); }
    public void setCertificateCountry(String argCertificateCountry) { setValue("CERTIFICATE_COUNTRY", argCertificateCountry, null); }
    /**
     * EXPIRATION_DATE is read and written as a java.util.Date through the base class's date
     * accessor.
     */
    public Date getExpirationDate() { return getDate("EXPIRATION_DATE"); }
    public void setExpirationDate(Date argExpirationDate) { setValue("EXPIRATION_DATE", argExpirationDate, null); }
    public String getReasonCode() { return getString("REASON_CODE"); }
    public void setReasonCode(String argReasonCode) { setValue("REASON_CODE", argReasonCode, null); }
    /**
     * Reads the related reason code through the base class by the relation name
     * "ReasonCodeObject", not from the REASON_CODE column written by the setter above.
     */
    public IReasonCode getReasonCodeObject() { return getRelated("ReasonCodeObject"); }
}
