package dtv.xst.dao.cat;

import java.math.BigDecimal;
import java.util.Date;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.crm.IParty;

/**
 * Data model escrow account.
 */
public interface IEscrowAccount
        extends IDataModel {

    /**
     * Adds a escrow account activity.
     * @param argEscrowAccountActivity the escrow account activity
     */
    void addEscrowAccountActivity(IEscrowAccountActivity argEscrowAccountActivity);

    /** @return the cust account id */
    String getCustAccountId();

    /** @return the organization id */
    long getOrganizationId();

    /** @param argAccountBalance the account balance */
    void setAccountBalance(BigDecimal argAccountBalance);

    /** @param argAccountSetupDate the account setup date */
    void setAccountSetupDate(Date argAccountSetupDate);

    /** @param argLastActivityDate the last activity date */
    void setLastActivityDate(Date argLastActivityDate);

    /** @param argParty the party */
    void setParty(IParty argParty);

    /** Sets the account balance to the sum of the amounts of its activities. */
    void updateAccountBalance();
}
