package dtv.xst.dao.cat;

import java.math.BigDecimal;
import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model charge account history.
 */
public interface IChargeAccountHistory
        extends IDataModel {

    /** @return the activity date */
    Date getActivityDate();

    /** @return the activity enum */
    String getActivityEnum();

    /** @return the amt */
    BigDecimal getAmt();

    /** @return the business date */
    Date getBusinessDate();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the reversed flag */
    boolean getReversedFlag();

    /** @return the transaction sequence */
    long getTransactionSequence();

    /** @return the workstation id */
    long getWorkstationId();

    /** @param argAccountBalance the account balance */
    void setAccountBalance(BigDecimal argAccountBalance);

    /** @param argAccountUserId the account user id */
    void setAccountUserId(String argAccountUserId);

    /** @param argAccountUserName the account user name */
    void setAccountUserName(String argAccountUserName);

    /** @param argActivityDate the activity date */
    void setActivityDate(Date argActivityDate);

    /** @param argActivityEnum the activity enum */
    void setActivityEnum(String argActivityEnum);

    /** @param argAmt the amt */
    void setAmt(BigDecimal argAmt);

    /** @param argBusinessDate the business date */
    void setBusinessDate(Date argBusinessDate);

    /** @param argPartyId the party id */
    void setPartyId(long argPartyId);

    /** @param argRetailLocationId the retail location id */
    void setRetailLocationId(long argRetailLocationId);

    /** @param argRetailTransactionLineItemSequence the retail transaction line item sequence */
    void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence);

    /** @param argReversedFlag the reversed flag */
    void setReversedFlag(boolean argReversedFlag);

    /** @param argTransactionSequence the transaction sequence */
    void setTransactionSequence(long argTransactionSequence);

    /** @param argWorkstationId the workstation id */
    void setWorkstationId(long argWorkstationId);
}
