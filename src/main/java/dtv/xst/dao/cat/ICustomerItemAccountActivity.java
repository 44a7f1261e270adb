package dtv.xst.dao.cat;

import java.math.BigDecimal;
import java.util.Date;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.trn.PosTransactionId;

/**
 * Data model customer item account activity.
 */
public interface ICustomerItemAccountActivity
        extends IDataModel {

    /**
     * Copies the values of this activity to another activity.
     * @param argOther the activity to fill
     */
    void copyTo(ICustomerItemAccountActivity argOther);

    /** @return the id of the transaction this activity was recorded in */
    PosTransactionId createTransactionId();

    /** @return the account line item state code */
    String getAccountLineItemStateCode();

    /** @return the activity code */
    String getActivityCode();

    /** @return the activity date time */
    Date getActivityDateTime();

    /** @return the business date */
    Date getBusinessDate();

    /** @return the cust account code */
    String getCustAccountCode();

    /** @return the cust account detail num */
    long getCustAccountDetailNum();

    /** @return the extended amount */
    BigDecimal getExtendedAmount();

    /** @return the net amount */
    BigDecimal getNetAmount();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the parent cust item account detail */
    ICustomerItemAccountDetail getParentCustItemAccountDetail();

    /** @return the quantity */
    BigDecimal getQuantity();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the sequence number */
    long getSequenceNumber();

    /** @return the trans line item seq */
    long getTransLineItemSeq();

    /** @return the trans sequence */
    long getTransSequence();

    /** @return the type code */
    String getTypeCode();

    /** @return the workstation id */
    long getWorkstationId();

    /** @param argAccountLineItemStateCode the account line item state code */
    void setAccountLineItemStateCode(String argAccountLineItemStateCode);

    /** @param argActivityCode the activity code */
    void setActivityCode(String argActivityCode);

    /** @param argActivityDateTime the activity date time */
    void setActivityDateTime(Date argActivityDateTime);

    /** @param argBusinessDate the business date */
    void setBusinessDate(Date argBusinessDate);

    /** @param argExtendedAmount the extended amount */
    void setExtendedAmount(BigDecimal argExtendedAmount);

    /** @param argNetAmount the net amount */
    void setNetAmount(BigDecimal argNetAmount);

    /** @param argQuantity the quantity */
    void setQuantity(BigDecimal argQuantity);

    /** @param argRetailLocationId the retail location id */
    void setRetailLocationId(long argRetailLocationId);

    /** @param argTransLineItemSeq the trans line item seq */
    void setTransLineItemSeq(long argTransLineItemSeq);

    /** @param argTransSequence the trans sequence */
    void setTransSequence(long argTransSequence);

    /** @param argTypeCode the type code */
    void setTypeCode(String argTypeCode);

    /** @param argUnitPrice the unit price */
    void setUnitPrice(BigDecimal argUnitPrice);

    /** @param argWorkstationId the workstation id */
    void setWorkstationId(long argWorkstationId);
}
