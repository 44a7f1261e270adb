package dtv.xst.dao.cat;

import dtv.xst.dao.loc.IRetailLocation;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import dtv.data2.access.IHasDataProperty;
import dtv.xst.dao.crm.IParty;

/**
 * A customer account (layaway, special order, work order, house account...).
 */
public interface ICustomerAccount
        extends IHasDataProperty<ICustomerAccountProperty> {

    /**
     * Adds a customer account journal.
     * @param argJournal the customer account journal
     */
    void addCustomerAccountJournal(ICustomerAccountJournal argJournal);

    /**
     * Adds a customer account note.
     * @param argCustomerAccountNote the customer account note
     */
    void addCustomerAccountNote(ICustomerAccountNote argCustomerAccountNote);

    /**
     * Adds a customer account property.
     * @param argCustomerAccountProperty the customer account property
     */
    void addCustomerAccountProperty(ICustomerAccountProperty argCustomerAccountProperty);

    /** @return the account balance */
    BigDecimal getAccountBalance();

    /** @return the account setup date */
    Date getAccountSetupDate();

    /** @return the cust account code */
    String getCustAccountCode();

    /** @return the cust account id */
    String getCustAccountId();

    /** @return the cust account notes */
    List<ICustomerAccountNote> getCustAccountNotes();

    /** @return the cust account state code */
    String getCustAccountStateCode();

    /** @return the journals */
    List<ICustomerAccountJournal> getJournals();

    /** @return the last activity date */
    Date getLastActivityDate();

    /** @return the latest journals */
    List<? extends ICustomerAccountJournal> getLatestJournals();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the party */
    IParty getParty();

    /** @return the party id */
    long getPartyId();

    /** @return the properties */
    List<ICustomerAccountProperty> getProperties();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the store of the account */
    IRetailLocation getRetailLocation();

    /** @param argRetailLocation the store of the account (sets its retail location id) */
    void setRetailLocation(IRetailLocation argRetailLocation);

    /** @return the telephone */
    String getTelephone();

    /**
     * Copies the account state saved in a journal back onto this account.
     * @param argJournal the journal
     */
    void restoreFromJournal(ICustomerAccountJournal argJournal);

    /**
     * Copies the current account state into a journal.
     * @param argJournal the journal
     */
    void saveToJournal(ICustomerAccountJournal argJournal);

    /** @param argAccountBalance the account balance */
    void setAccountBalance(BigDecimal argAccountBalance);

    /** @param argAccountSetupDate the account setup date */
    void setAccountSetupDate(Date argAccountSetupDate);

    /** @param argCustAccountCode the cust account code */
    void setCustAccountCode(String argCustAccountCode);

    /** @param argCustAccountId the cust account id */
    void setCustAccountId(String argCustAccountId);

    /** @param argCustAccountStateCode the cust account state code */
    void setCustAccountStateCode(String argCustAccountStateCode);

    /** @param argCustIdentityTypeCode the cust identity type code */
    void setCustIdentityTypeCode(String argCustIdentityTypeCode);

    /** @param argLastActivityDate the last activity date */
    void setLastActivityDate(Date argLastActivityDate);

    /** @param argParty the party */
    void setParty(IParty argParty);

    /** @param argPartyId the party id */
    void setPartyId(long argPartyId);

    /** @param argRetailLocationId the retail location id */
    void setRetailLocationId(long argRetailLocationId);
}
