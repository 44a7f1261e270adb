package dtv.xst.dao.tax;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.com.IReasonCode;

import java.util.Date;

/**
 * A tax exemption certificate of a customer.
 */
public interface ITaxExemption
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the tax exemption id. */
    String getTaxExemptionId();

    /** Sets the tax exemption id. */
    void setTaxExemptionId(String argTaxExemptionId);

    /** Returns the party id. */
    long getPartyId();

    /** Sets the party id. */
    void setPartyId(long argPartyId);

    /** Returns the certificate nbr. */
    String getCertificateNbr();

    /** Sets the certificate nbr. */
    void setCertificateNbr(String argCertificateNbr);

    /** Returns the certificate holder name. */
    String getCertificateHolderName();

    /** Sets the certificate holder name. */
    void setCertificateHolderName(String argCertificateHolderName);

    /** Returns the certificate state. */
    String getCertificateState();

    /** Sets the certificate state. */
    void setCertificateState(String argCertificateState);

    /** Returns the certificate country. */
    String getCertificateCountry();

    /** Sets the certificate country. */
    void setCertificateCountry(String argCertificateCountry);

    /** Returns the expiration date. */
    Date getExpirationDate();

    /** Sets the expiration date. */
    void setExpirationDate(Date argExpirationDate);

    /** Returns the reason code. */
    String getReasonCode();

    /** Sets the reason code. */
    void setReasonCode(String argReasonCode);

    /** Returns the tax exemption reason code of this exemption's reason, or null. */
    IReasonCode getReasonCodeObject();
}
