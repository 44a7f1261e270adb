package dtv.pos.customer;

import dtv.data2.access.IQueryResultList;
import dtv.util.IDateProvider;
import dtv.util.IKeyedValue;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.ICustomerAffiliation;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.crm.PartyId;
import dtv.xst.query.results.CustomerTransHistoryResult;

import java.util.Collection;
import java.util.List;

/**
 * Looks up, makes and maintains customers (parties).
 */
public interface ICustomerHelper {

    /** Create party. */
    IParty createParty(Collection<IKeyedValue<String, ?>> argKnownFields, long argRetailLocationId);

    /** Get customer display name. */
    String getCustomerDisplayName(IParty argCustomer);

    /** Get locale info. */
    IPartyLocaleInformation getLocaleInfo(IParty argParty);

    /** Get transaction history. */
    List<CustomerTransHistoryResult> getTransactionHistory(IDateProvider argDateProvider, IParty argParty);

    /** Has customer write access. */
    boolean hasCustomerWriteAccess(IParty argParty);

    /** Is limited access. */
    boolean isLimitedAccess(IParty argParty);

    /** Load customer affiliation list. */
    List<ICustomerAffiliation> loadCustomerAffiliationList(List<ICodeValue> groupCodeList, IParty party, List<ICustomerAffiliation> origCustomerGroups);

    /** Search for customers. */
    IQueryResultList<ICustomerQueryResult> searchForCustomers(Collection<IKeyedValue<String, ?>> argFields);

    /** Search party by id. */
    IParty searchPartyById(long argPartyId, long argRetailLocationId, String userId);

    /** Search party by id. */
    IParty searchPartyById(PartyId argPartyId, long argRetailLocationId, String argUserId);

    /** Void customer. */
    void voidCustomer(IParty argParty);
}
