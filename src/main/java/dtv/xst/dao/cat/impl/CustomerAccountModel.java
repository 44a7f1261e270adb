/*
 * Implements a customer account on the property-aware base model. Scalar fields map to column
 * names, the party and retail location are related objects, and journals, notes and properties are
 * child lists added one at a time. Journals act as snapshots: saveToJournal copies the account's
 * values into a journal, and restoreFromJournal copies a journal's values back through the copy
 * method that CustomerAccountJournalModel opens to this package. getLatestJournals returns the
 * journals newest first without reordering the stored list.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerAccountJournal;
import dtv.xst.dao.cat.ICustomerAccountNote;
import dtv.xst.dao.cat.ICustomerAccountProperty;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.loc.IRetailLocation;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link ICustomerAccount}.
 */
public class CustomerAccountModel extends AbstractDataModelWithPropertyImpl<ICustomerAccountProperty> implements ICustomerAccount {

    private static final long serialVersionUID = 1L;
    /**
     * Appends through addToList to the Journals list, which getJournals and getLatestJournals
     * read.
     */
    public void addCustomerAccountJournal(ICustomerAccountJournal argJournal) { addToList("Journals", argJournal, null); }
    public void addCustomerAccountNote(ICustomerAccountNote argCustomerAccountNote) { addToList("CustAccountNotes", argCustomerAccountNote, null); }
    public void addCustomerAccountProperty(ICustomerAccountProperty argCustomerAccountProperty) { addToList("Properties", argCustomerAccountProperty, null); }
    public BigDecimal getAccountBalance() { return getDecimal("ACCOUNT_BALANCE"); }
    public Date getAccountSetupDate() { return getDate("ACCOUNT_SETUP_DATE"); }
    public String getCustAccountCode() { return getString("CUST_ACCOUNT_CODE"); }
    public String getCustAccountId() { return getString("CUST_ACCOUNT_ID"); }
    public List<ICustomerAccountNote> getCustAccountNotes() { return getList("CustAccountNotes"); }
    public String getCustAccountStateCode() { return getString("CUST_ACCOUNT_STATE_CODE"); }
    public List<ICustomerAccountJournal> getJournals() { return getList("Journals"); }
    public Date getLastActivityDate() { return getDate("LAST_ACTIVITY_DATE"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    /**
     * The related party and the PARTY_ID column read by getPartyId are set by separate methods,
     * setParty and setPartyId, and nothing in this class keeps the two in step.
     */
    public IParty getParty() { return getRelated("Party"); }
    public long getPartyId() { return getLongValue("PARTY_ID"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public IRetailLocation getRetailLocation() { return getRelated("RetailLocation"); }
    public void setRetailLocation(IRetailLocation argRetailLocation) { setRelated("RetailLocation", argRetailLocation, null); }
    public String getTelephone() { return getString("TELEPHONE"); }
    public void setAccountBalance(BigDecimal argAccountBalance) { setValue("ACCOUNT_BALANCE", argAccountBalance, null); }
    public void setAccountSetupDate(Date argAccountSetupDate) { setValue("ACCOUNT_SETUP_DATE", argAccountSetupDate, null); }
    public void setCustAccountCode(String argCustAccountCode) { setValue("CUST_ACCOUNT_CODE", argCustAccountCode, null); }
    public void setCustAccountId(String argCustAccountId) { setValue("CUST_ACCOUNT_ID", argCustAccountId, null); }
    public void setCustAccountStateCode(String argCustAccountStateCode) { setValue("CUST_ACCOUNT_STATE_CODE", argCustAccountStateCode, null); }
    public void setCustIdentityTypeCode(String argCustIdentityTypeCode) { setValue("CUST_IDENTITY_TYPE_CODE", argCustIdentityTypeCode, null); }
    public void setLastActivityDate(Date argLastActivityDate) { setValue("LAST_ACTIVITY_DATE", argLastActivityDate, null); }
    public void setParty(IParty argParty) { setRelated("Party", argParty, null); }
    public void setPartyId(long argPartyId) { setValue("PARTY_ID", argPartyId, null); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }

    /** {@inheritDoc} The journals, the latest (highest journal sequence) first. */
    public List<? extends ICustomerAccountJournal> getLatestJournals() {
        // Copies the journals into a new ArrayList, so the sort below does not reorder the list
        // held by the model.
        List<ICustomerAccountJournal> result = new ArrayList<>(getJournals());
        // Orders by the JOURNAL_SEQUENCE value read through IDataModelImpl.getValueSafe, then
        // reverses, so sequences 3, 7, 5 come back as 7, 5, 3. Each journal must implement
        // IDataModelImpl and hold a Number there, or the cast or the longValue call fails.
        result.sort(Comparator.comparingLong(
                (ICustomerAccountJournal j) -> ((Number) ((dtv.data2.access.impl.IDataModelImpl) j).getValueSafe("JOURNAL_SEQUENCE")).longValue())
                .reversed());
        return result;
    }

    /** {@inheritDoc} Copies the account's values into the journal's properties of the same names. */
    public void saveToJournal(ICustomerAccountJournal argJournal) {
        // Uses the base copyValuesTo with this account as the source. restoreFromJournal copies in
        // the other direction and needs the journal to be a CustomerAccountJournalModel, since it
        // casts to reach that class's copy method.
        copyValuesTo(argJournal);
    }

    /** {@inheritDoc} Copies the journal's values back onto the account. */
    public void restoreFromJournal(ICustomerAccountJournal argJournal) {
        ((CustomerAccountJournalModel) argJournal).copyValuesTo(this);
    }
}
