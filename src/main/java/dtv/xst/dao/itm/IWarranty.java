package dtv.xst.dao.itm;

import java.math.BigDecimal;
import java.util.Date;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trn.PosTransactionId;

/**
 * Data model warranty.
 */
public interface IWarranty
        extends IDataModel {

    /** @return the certificate company name */
    String getCertificateCompanyName();

    /** @return the certificate nbr */
    String getCertificateNbr();

    /** @return the covered item id */
    String getCoveredItemId();

    /** @return the covered line business date */
    Date getCoveredLineBusinessDate();

    /** @return the covered line item */
    ISaleReturnLineItem getCoveredLineItem();

    /** @return the covered line rtl loc id */
    long getCoveredLineRtlLocId();

    /** @return the covered line trans line item seq */
    int getCoveredLineTransLineItemSeq();

    /** @return the covered line trans seq */
    long getCoveredLineTransSeq();

    /** @return the covered line wkstn id */
    long getCoveredLineWkstnId();

    /** @return the customer */
    IParty getCustomer();

    /** @return the customer id */
    String getCustomerId();

    /** @return the party id */
    long getPartyId();

    /** @return the purchase price */
    BigDecimal getPurchasePrice();

    /** @return the status code */
    String getStatusCode();

    /** @return the warranty expiration date */
    Date getWarrantyExpirationDate();

    /** @return the warranty issue date */
    Date getWarrantyIssueDate();

    /** @return the id of the transaction that issued the warranty */
    PosTransactionId getWarrantyIssueTransactionId();

    /** @return the warranty item */
    IWarrantyItem getWarrantyItem();

    /** @return the warranty item id */
    String getWarrantyItemId();

    /** @return the warranty line business date */
    Date getWarrantyLineBusinessDate();

    /** @return the warranty line rtl loc id */
    long getWarrantyLineRtlLocId();

    /** @return the warranty line trans line item seq */
    int getWarrantyLineTransLineItemSeq();

    /** @return the warranty line trans seq */
    long getWarrantyLineTransSeq();

    /** @return the warranty line wkstn id */
    long getWarrantyLineWkstnId();

    /** @return the warranty nbr */
    String getWarrantyNbr();

    /** @return the warranty plan */
    IWarrantyItem getWarrantyPlan();

    /** @return the warranty plan id */
    String getWarrantyPlanId();

    /** @return the warranty type code */
    String getWarrantyTypeCode();

    /** @param argCoveredItem the covered item */
    void setCoveredItem(IItem argCoveredItem);

    /** @param argCoveredLineItem the covered line item */
    void setCoveredLineItem(ISaleReturnLineItem argCoveredLineItem);

    /** @param argCustomer the customer */
    void setCustomer(IParty argCustomer);

    /** @param argPurchasePrice the purchase price */
    void setPurchasePrice(BigDecimal argPurchasePrice);

    /** @param argStatusCode the status code */
    void setStatusCode(String argStatusCode);

    /** @param argWarrantyExpirationDate the warranty expiration date */
    void setWarrantyExpirationDate(Date argWarrantyExpirationDate);

    /** @param argWarrantyIssueDate the warranty issue date */
    void setWarrantyIssueDate(Date argWarrantyIssueDate);

    /** @param argWarrantyItem the warranty item */
    void setWarrantyItem(IWarrantyItem argWarrantyItem);

    /** @param argWarrantyItemId the warranty item id */
    void setWarrantyItemId(String argWarrantyItemId);

    /** @param argWarrantyLineItem the warranty line item */
    void setWarrantyLineItem(IWarrantyLineItem argWarrantyLineItem);

    /** @param argWarrantyPlan the warranty plan */
    void setWarrantyPlan(IWarrantyItem argWarrantyPlan);
}
