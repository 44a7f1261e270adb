package dtv.xst.dao.itm;

import java.math.BigDecimal;
import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model warranty journal.
 */
public interface IWarrantyJournal
        extends IDataModel {

    /** @return the organization id */
    long getOrganizationId();

    /** @return the trans business date */
    Date getTransBusinessDate();

    /** @return the trans rtl loc id */
    long getTransRtlLocId();

    /** @return the trans trans seq */
    long getTransTransSeq();

    /** @return the trans wkstn id */
    long getTransWkstnId();

    /** @return the warranty nbr */
    String getWarrantyNbr();

    /** @return the warranty type code */
    String getWarrantyTypeCode();

    /** @param argCertificateCompanyName the certificate company name */
    void setCertificateCompanyName(String argCertificateCompanyName);

    /** @param argCertificateNbr the certificate nbr */
    void setCertificateNbr(String argCertificateNbr);

    /** @param argCoveredItemId the covered item id */
    void setCoveredItemId(String argCoveredItemId);

    /** @param argCoveredLineBusinessDate the covered line business date */
    void setCoveredLineBusinessDate(Date argCoveredLineBusinessDate);

    /** @param argCoveredLineRtlLocId the covered line rtl loc id */
    void setCoveredLineRtlLocId(long argCoveredLineRtlLocId);

    /** @param argCoveredLineTransLineItemSeq the covered line trans line item seq */
    void setCoveredLineTransLineItemSeq(int argCoveredLineTransLineItemSeq);

    /** @param argCoveredLineTransSeq the covered line trans seq */
    void setCoveredLineTransSeq(long argCoveredLineTransSeq);

    /** @param argCoveredLineWkstnId the covered line wkstn id */
    void setCoveredLineWkstnId(long argCoveredLineWkstnId);

    /** @param argCustomerId the customer id */
    void setCustomerId(String argCustomerId);

    /** @param argPartyId the party id */
    void setPartyId(long argPartyId);

    /** @param argPurchasePrice the purchase price */
    void setPurchasePrice(BigDecimal argPurchasePrice);

    /** @param argStatusCode the status code */
    void setStatusCode(String argStatusCode);

    /** @param argTransBusinessDate the trans business date */
    void setTransBusinessDate(Date argTransBusinessDate);

    /** @param argTransRtlLocId the trans rtl loc id */
    void setTransRtlLocId(long argTransRtlLocId);

    /** @param argTransTransSeq the trans trans seq */
    void setTransTransSeq(long argTransTransSeq);

    /** @param argTransWkstnId the trans wkstn id */
    void setTransWkstnId(long argTransWkstnId);

    /** @param argWarrantyExpirationDate the warranty expiration date */
    void setWarrantyExpirationDate(Date argWarrantyExpirationDate);

    /** @param argWarrantyIssueDate the warranty issue date */
    void setWarrantyIssueDate(Date argWarrantyIssueDate);

    /** @param argWarrantyItemId the warranty item id */
    void setWarrantyItemId(String argWarrantyItemId);

    /** @param argWarrantyLineBusinessDate the warranty line business date */
    void setWarrantyLineBusinessDate(Date argWarrantyLineBusinessDate);

    /** @param argWarrantyLineRtlLocId the warranty line rtl loc id */
    void setWarrantyLineRtlLocId(long argWarrantyLineRtlLocId);

    /** @param argWarrantyLineTransLineItemSeq the warranty line trans line item seq */
    void setWarrantyLineTransLineItemSeq(int argWarrantyLineTransLineItemSeq);

    /** @param argWarrantyLineTransSeq the warranty line trans seq */
    void setWarrantyLineTransSeq(long argWarrantyLineTransSeq);

    /** @param argWarrantyLineWkstnId the warranty line wkstn id */
    void setWarrantyLineWkstnId(long argWarrantyLineWkstnId);

    /** @param argWarrantyPlanId the warranty plan id */
    void setWarrantyPlanId(String argWarrantyPlanId);

    /** @return the warranty's status at this entry */
    String getStatusCode();

    /** @return the warranty's issue date at this entry */
    Date getWarrantyIssueDate();

    /** @return the warranty's expiration date at this entry */
    Date getWarrantyExpirationDate();

    /** @return the warranty's purchase price */
    BigDecimal getPurchasePrice();

    /** @return the warranty item */
    String getWarrantyItemId();
}
