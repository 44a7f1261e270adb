package dtv.pos.customer;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpExecutionException;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.ILocationFactory;
import dtv.service.ServiceException;
import dtv.service.ServiceUnavailableException;
import dtv.util.CompositeObject;
import dtv.util.CurrencyUtils;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.IKeyedValue;
import dtv.util.StringUtils;
import dtv.util.address.AddressService;
import dtv.util.address.IAddressServiceInstance;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.crm.ICustomerServices;
import dtv.xst.crm.cust.ICustomerImageRetrieveRequest;
import dtv.xst.crm.cust.ICustomerImageRetrieveResponse;
import dtv.xst.crm.cust.ICustomerQueryRequest;
import dtv.xst.crm.cust.ICustomerQueryResponse;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.crm.impl.cust.SecurityPrivilegeType;
import dtv.xst.crm.impl.cust.image.req.CustomerImageRetrieveRequest;
import dtv.xst.crm.impl.cust.lookup.req.CustomerQueryRequest;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.crm.impl.registry.RegistryQueryResult;
import dtv.xst.crm.impl.registry.RegistryType;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.ICustomerAffiliation;
import dtv.xst.dao.crm.ICustomerNote;
import dtv.xst.dao.crm.ICustomerPaymentCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyIdCrossReference;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.crm.PartyId;
import dtv.xst.dao.crm.PartyLocaleInformationId;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.query.results.CustomerTransHistoryResult;
import dtv.xst.query.results.CustomerTransHistorySummaryResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The CustomerHelper class provides services and utilities relating to the creation, management, and searching for customers.
 *
 */
public class CustomerHelper implements ICustomerHelper {
    private static final Logger LOG = LogManager.getLogger(CustomerHelper.class);

    private static final IQueryKey<CustomerTransHistoryResult> CUSTOMER_TRANS_HISTORY = new QueryKey<>(
            "CUSTOMER_TRANS_HISTORY", CustomerTransHistoryResult.class);
    protected static final IQueryKey<ICustomerQueryResult> CRM_CUSTOMER_LOOKUP = new QueryKey<>("CRM_CUSTOMER_LOOKUP", ICustomerQueryResult.class);
    protected static final IQueryKey<ICustomerQueryResult> CRM_CUSTOMER_LOOKUP_PRIMARY = new QueryKey<>("CRM_CUSTOMER_LOOKUP_PRIMARY", ICustomerQueryResult.class);
    protected static final IQueryKey<? extends ICustomerQueryResult> BUSINESS_CUSTOMER_LOOKUP_SQL = new QueryKey<>("BUSINESS_CUSTOMER_LOOKUP_SQL", ICustomerQueryResult.class);
    protected static final IQueryKey<ICustomerPaymentCard> PAYMENT_CARD_LOOKUP_BY_CUSTOMER =
            new QueryKey<>("PAYMENT_CARD_LOOKUP_BY_CUSTOMER", ICustomerPaymentCard.class);

    private static final String SEQ_TYPE_PARTY = "PARTY";
    private static final IQueryKey<ICustomerNote> CUSTOMER_NOTES = new QueryKey<>("CUSTOMER_NOTES", ICustomerNote.class);

    private static final String DEFAULT_PARTY_TYPE = "CUSTOMER";
    /**
     * This is a shared empty list used when no known fields are given.
     */
    private static final Collection<IKeyedValue<String, ?>> noKnownFields_ = Collections.emptyList();

    /**
     * These groups are static, so a set call affects every instance.
     */
    private static String defaultCustomerGroup_;
    private static String employeeCustomerGroup_;

    protected IDataFactory dataFactory_;

    @Inject protected Provider<ICustomerServices> _customerServices;
    @Inject private LoyaltyHelper _loyaltyHelper;
    @Inject private ILocationFactory _locationFactory;
    @Inject private CommonHelper _commonHelper;
    @Inject private AddressService _addressService;
    @Inject private RegistryHelper _registryHelper;
    @Inject private IPersistenceDefaults _persistenceDefaults;
    @Inject private CustomerUtil _customerUtil;

    /**
     * Get default customer group
     *
     * @return
     */
    public static String getDefaultCustomerGroup() {
        return defaultCustomerGroup_;
    }

    /**
     * Get employee group
     *
     * @return
     */
    public static String getEmployeeCustomerGroup() {
        return employeeCustomerGroup_;
    }

    /**
     * Set default customer group
     */
    public static void setDefaultCustomerGroup(String argDefaultCustomerGroup) {
        defaultCustomerGroup_ = argDefaultCustomerGroup;
    }

    /**
     * Set employee customer group
     */
    public static void setEmployeeCustomerGroup(String argEmployeeCustomerGroup) {
        employeeCustomerGroup_ = argEmployeeCustomerGroup;
    }

    /**
     * Constructor: default
     */
    protected CustomerHelper() {
        super();
    }

    /**
     * Creates a new party populated with the non-null known fields
     *
     * @param argKnownFields
     * @param argRetailLocationId
     * @return the new party
     */
    @Override
    public IParty createParty(Collection<IKeyedValue<String, ?>> argKnownFields, long argRetailLocationId) {
        Map<String, Object> fields = new HashMap<>();
        // Null values are dropped before delegating. If a key repeats, the later non-null value
        // wins.
        for (IKeyedValue<String, ?> knownField : argKnownFields) {
            String fieldKey = knownField.getKey();
            Object value = knownField.getValue();
            if (value != null) {
                fields.put(fieldKey, value);
            }
        }
        return createParty(fields, argRetailLocationId);
    }

    /**
     * Creates a new party without any known fields
     *
     * @param argRetailLocationId
     * @return the new party
     */
    public IParty createParty(long argRetailLocationId) {
        return createParty(noKnownFields_, argRetailLocationId);
    }

    /**
     * Creates a new party with a primary home locale, populated with the known fields
     *
     * @param argKnownFields
     * @param argRetailLocationId
     * @return the new party
     */
    public IParty createParty(Map<String, Object> argKnownFields, long argRetailLocationId) {
        // The sequence value is drawn first and is used up even if a later step fails.
        long partyIdKey = SequenceFactory.getNextLongValue(SEQ_TYPE_PARTY);
        PartyId partyId = new PartyId();
        partyId.setPartyId(partyIdKey);
        IParty party = _customerServices.get().createCustomer(partyId);

        PartyLocaleInformationId localeId = new PartyLocaleInformationId();
        localeId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        localeId.setPartyId(partyIdKey);
        IPartyLocaleInformation locale = DataFactory.createObject(localeId, IPartyLocaleInformation.class);
        locale.setAddressType("HOME");
        locale.setCountry(_locationFactory.getStoreById(argRetailLocationId).getCountry());
        locale.setPrimary(true);
        locale.setContact(true);

        // Unknown keys are ignored. This loop runs after the store country is set, so a "country"
        // field overrides the store's country.
        Object[] keys = argKnownFields.keySet().toArray();
        for (Object element : keys) {
            String fieldKey = element.toString();
            Object value = argKnownFields.get(element);
            if (value != null) {
                if ("firstName".equals(fieldKey)) {
                    party.setFirstName(value.toString());
                } else if ("lastName".equals(fieldKey)) {
                    party.setLastName(value.toString());
                } else if ("city".equals(fieldKey)) {
                    locale.setCity(value.toString());
                } else if ("state".equals(fieldKey)) {
                    locale.setState(value.toString());
                } else if ("country".equals(fieldKey)) {
                    locale.setCountry(value.toString());
                } else if ("postalCode".equals(fieldKey)) {
                    locale.setPostalCode(value.toString());
                } else if ("telephone".equals(fieldKey)) {
                    party.setTelephone1(value.toString());
                } else if ("emailAddress".equals(fieldKey)) {
                    party.setEmailAddress(value.toString());
                } else if ("weChatId".equals(fieldKey)) {
                    party.setAlternatePartyId("WECHAT_ID", value.toString());
                }
            }
        }

        party.setAllegianceRetailLocationId(argRetailLocationId);
        // The anniversary date is today with the time of day cleared.
        party.setAnniversaryDate(DateUtils.clearTime(DateUtils.getNewDate()));
        party.setSignUpRetailLocationId(argRetailLocationId);
        party.setPartyTypeCode(getCustomerPartyType());
        party.setEmailContact(true);
        party.setActive(true);
        // This must run after the known fields are applied, because it uses the postal code and
        // country they may have set. It only fills city and state where they are still empty.
        fillOutLocale(locale, argRetailLocationId);
        party.addPartyLocaleInformation(locale);
        return party;
    }

    /**
     * getCustomerAffiliationById
     *
     * @param argParty
     * @param argCustomerGroupId
     * @return ICustomerAffiliation
     */
    public ICustomerAffiliation getCustomerAffiliationById(IParty argParty, String argCustomerGroupId) {
        ICustomerAffiliation matchingGroup = null;
        List<ICustomerAffiliation> groups = argParty.getCustomerGroups();
        for (ICustomerAffiliation group : groups) {
            // The first affiliation with a matching group id wins and later duplicates are
            // ignored. Returns null when none match.
            if (matchingGroup == null && group.getCustomerGroupId().equals(argCustomerGroupId)) {
                matchingGroup = group;
            }
        }
        return matchingGroup;
    }

    /**
     * Get the customer display name
     *
     * @param argCustomer
     * @return The customer display name
     */
    @Override
    public String getCustomerDisplayName(IParty argCustomer) {
        StringBuilder sb = new StringBuilder();
        if (argCustomer != null) {
            if (!StringUtils.isEmpty(argCustomer.getFirstName())) {
                // For example, "Ann" and "Lee" give "Ann Lee", and "Ann" alone gives "Ann". A
                // party without a first name uses the organization name, and a null customer gives
                // "".
                sb.append(argCustomer.getFirstName()).append(
                        StringUtils.isEmpty(argCustomer.getLastName()) ? "" : " " + argCustomer.getLastName());
            } else {
                sb.append(StringUtils.nonNull(argCustomer.getOrganizationName()));
            }
        }
        return sb.toString().trim();
    }

    /**
     * Returns the field name for use with customer field drop lists
     *
     * @return Field name for customer field
     */
    public String getCustomerIdFieldName() {
        return "customerId";
    }

    /**
     * Retrieves the customer's image from the customer services.
     */
    public String getCustomerImageDataURI(IParty argCustomer) throws ServiceException {
        ICustomerImageRetrieveRequest request = new CustomerImageRetrieveRequest(argCustomer);
        ICustomerImageRetrieveResponse response = _customerServices.get().getCustomerImage(request);
        return response.getCustomerImage();
    }

    /**
     * getCustomerValidPaymentCards
     *
     * @param argParty
     * @return List<CustomerPaymentCard>
     */
    public List<ICustomerPaymentCard> getCustomerValidPaymentCards(final IParty argParty) {
        List<ICustomerPaymentCard> validPaymentCards = new ArrayList<>();

        // An empty list is returned for a null party or one not set to save card payments. Callers
        // always get a non-null list.
        if (argParty == null || !argParty.getSaveCardPayments()) {
            return validPaymentCards;
        }

        List<ICustomerPaymentCard> cards = argParty.getCustomerPaymentCards();
        // This falls back to a database lookup only when the party has no cards loaded. A party
        // that already holds cards is never re-queried, even if some of those cards are expired.
        if (cards == null || cards.isEmpty()) {
            Map<String, Object> params = new HashMap<>();
            params.put("argPartyId", argParty.getPartyId());
            cards = DataFactory.getObjectByQueryNoThrow(PAYMENT_CARD_LOOKUP_BY_CUSTOMER, params);
        }

        if (cards != null && !cards.isEmpty()) {
            for (ICustomerPaymentCard card : cards) {
                String expirationDateString = card.getExpirationDateString();
                // The expiration string is read as MMYY: the first two characters are the month
                // and the rest is the year. A null string, or one shorter than three characters or
                // not numeric, throws here and stops the whole method.
                int cardMonth = Integer.valueOf(expirationDateString.substring(0, 2));
                int cardYear = Integer.valueOf(expirationDateString.substring(2));
                GregorianCalendar curDateCalendar = new GregorianCalendar();
                // Calendar months are zero-based; card months are one-based
                int currentMonth = curDateCalendar.get(Calendar.MONTH) + 1;
                int currentYear = curDateCalendar.get(Calendar.YEAR);

                // The card year is two digits, so it is compared with the current year modulo 100.
                // For example, card "0326" checked in November 2025 gives yearDiff 26 - 25 = 1, so
                // the card is kept. Card "1125" gives yearDiff 0 and monthDiff 0, so it is still
                // valid through its expiry month.
                final int yearDiff = cardYear - (currentYear % 100);
                final int monthDiff = cardMonth - currentMonth;
                if ((yearDiff > 0) || ((yearDiff == 0) && (monthDiff >= 0))) {
                    validPaymentCards.add(card);
                }
            }
        }

        return validPaymentCards;
    }

    /**
     * getCustTransHistSumResult
     *
     * @return CustomerTransHistorySummaryResult
     */
    public CustomerTransHistorySummaryResult getCustTransHistSumResult(final IParty party) {
        final List<CustomerTransHistoryResult> transDetail = getTransactionHistory(null, party);
        // summarize it
        return _customerUtil.summarizeCustHistoryDetail(transDetail);
    }

    /**
     * Get the primary locale for this party.
     *
     * @param argParty
     * @return
     */
    @Override
    public IPartyLocaleInformation getLocaleInfo(IParty argParty) {
        return getLocaleInfo(argParty, noKnownFields_);
    }

    /**
     * Get the primary locale for this party, or a new primary locale filled in from the known fields.
     */
    public IPartyLocaleInformation getLocaleInfo(IParty argParty, Collection<IKeyedValue<String, ?>> argKnownFields) {

        // The returned locale may be a new one that is not attached to the party. Only city, state
        // and postal code are taken from the known fields.
        IPartyLocaleInformation locale = null;
        if (argParty == null) {
            // A null party returns null.
            return null; // no way to default when we have no customer to default to
        }
        // An existing primary locale is returned unchanged, and the known fields are ignored.
        if (argParty.getPrimaryLocaleInformation() != null) {
            return argParty.getPrimaryLocaleInformation();
        }

        /*
         * If we get here, we're probably building up a customer record before creating it, so fill in whatever locale data we've got.
         */
        long partyIdKey = argParty.getPartyId();
        PartyLocaleInformationId localeId = new PartyLocaleInformationId();
        localeId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        localeId.setPartyId(partyIdKey);
        locale = DataFactory.createObject(localeId, IPartyLocaleInformation.class);
        locale.setPrimary(true);
        for (IKeyedValue<String, ?> knownField : argKnownFields) {
            String fieldKey = knownField.getKey();
            Object value = knownField.getValue();
            if (value != null) {
                if ("city".equals(fieldKey)) {
                    locale.setCity(value.toString());
                } else if ("state".equals(fieldKey)) {
                    locale.setState(value.toString());
                } else if ("postalCode".equals(fieldKey)) {
                    locale.setPostalCode(value.toString());
                }
            }
        }
        return locale;
    }

    /**
     * getNotes
     *
     * @param customer
     * @return List<CustomerNote>
     */
    public List<ICustomerNote> getNotes(final IParty customer) {
        Map<String, Object> params = new HashMap<>();
        params.put("argPartyId", customer.getPartyId());
        try {
            // No notes found gives an empty list instead of an exception.
            return DataFactory.getObjectByQuery(CUSTOMER_NOTES, params);
        } catch (ObjectNotFoundException ex) {
            LOG.debug("No customer notes found for customer " + customer);
            return new ArrayList<>();
        }
    }

    /**
     * Get a list of transaction history records
     *
     * @param argDateProvider
     * @param argParty
     * @return List of CustomerTransHistorDetail results
     */
    @Override
    public List<CustomerTransHistoryResult> getTransactionHistory(IDateProvider argDateProvider, IParty argParty) {
        List<CustomerTransHistoryResult> results = new ArrayList<>();

        if (argParty == null) {
            return results; //nothing to query with
        }

        // Get history date range
        Calendar currentBusinessDate = Calendar.getInstance();
        currentBusinessDate.setTime(DateUtils.clearTime(DateUtils.getNewDate()));
        // The start date is today minus the configured age limit. For example, with a limit of 30
        // days and today being March 31, the range runs from the start of March 1 to the end of
        // March 31.
        currentBusinessDate.add(Calendar.DATE, -1 * ConfigurationMgr.customerHistoryAgeLimitDays());

        // create the parameters
        Map<String, Object> params = new HashMap<>();
        params.put("argPartyId", argParty.getPartyId());
        params.put("argTranVoidFlag", false);
        params.put("argVoidFlag", false);
        params.put("argStartDate", DateUtils.startOfDay(currentBusinessDate.getTime())); // search results can include the start date
        params.put("argEndDate", DateUtils.getEndOfDay(DateUtils.clearTime(DateUtils.getNewDate())));
        if (argParty.getCustomerId() != null) {
            params.put("argCustomerId", argParty.getCustomerId());
        }
        populateCustHistoryQueryParams(params);

        // Add the alternate party ids as query parameters, keyed by their owner
        List<IPartyIdCrossReference> altIds = argParty.getAlternatePartyIds();
        if (altIds != null) {
            for (IPartyIdCrossReference altId : altIds) {
                String owner = altId.getAlternateIdOwner();
                String id = altId.getAlternateId();
                if (!StringUtils.isEmpty(owner) && !StringUtils.isEmpty(id)) {
                    // The alternate ids are added after the standard parameters. An owner name
                    // equal to an existing parameter key would replace that parameter.
                    params.put(owner, id);
                }
            }
        }
        // Failures never propagate. A missing result is logged at debug level, any other error at
        // error level, and both return an empty list.
        try {
            results = DataFactory.getObjectByQuery(CUSTOMER_TRANS_HISTORY, params);
        } catch (ObjectNotFoundException ex) {
            LOG.debug("no customer history found", ex);
        } catch (Exception ex) {
            LOG.error("error loading customer history", ex);
        }
        return results;
    }

    /**
     * Get all wishList records for that customer in a store
     *
     * @param argParty
     * @param argRtlLocId
     * @param argUserId
     * @return
     */
    public List<RegistryDataModel> getWishLists(IParty argParty, int argRtlLocId, String argUserId) throws ServiceException {
        List<RegistryDataModel> wishLists = new ArrayList<>();
        IQueryResultList<RegistryQueryResult> wishListQueryResults = null;
        Map<String, Object> map = new HashMap<>();
        map.put("argCustomerId", argParty.getCustomerId());
        try {
            // A store without registry support yields an empty list. Other service errors from the
            // search or retrieval propagate.
            wishListQueryResults = _registryHelper.searchRegistries(map, argUserId, RegistryType.WISH_LIST);
        } catch (UnsupportedOperationException ex) {
            // if store does not support registries, return empty.
            LOG.warn("Registries cannot be retrieved", ex);
        }
        if ((wishListQueryResults != null) && !wishListQueryResults.isEmpty()) {
            for (RegistryQueryResult wishListResult : wishListQueryResults) {
                RegistryDataModel wishListModel = _registryHelper
                        .retrieveRegistry(argRtlLocId, wishListResult.getRegistryId(), argUserId, RegistryType.WISH_LIST);
                wishLists.add(wishListModel);
            }
        }
        return wishLists;
    }

    /**
     * Does the user have write access to the party record
     *
     * @param argParty A party object
     * @return boolean
     */
    @Override
    public boolean hasCustomerWriteAccess(final IParty argParty) {
        // Write access is refused only for READ_ONLY or LIMITED_READ privileges. A null privilege
        // grants write access.
        if (argParty.getSecurityPrivilege() != null && (SecurityPrivilegeType.READ_ONLY.matches(argParty
                .getSecurityPrivilege()) || SecurityPrivilegeType.LIMITED_READ.matches(
                argParty.getSecurityPrivilege()))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * isCustomerAffiliated
     *
     * @param argParty
     * @param argCustomerGroupId
     * @return true if the party is in the passed customer group; otherwise false
     */
    public boolean isCustomerAffiliated(IParty argParty, String argCustomerGroupId) {
        return getCustomerAffiliationById(argParty, argCustomerGroupId) != null;
    }

    /**
     * isCustomerLimitedAccess
     *
     * @param argParty
     * @return boolean
     */
    @Override
    public boolean isLimitedAccess(final IParty argParty) {
        if (argParty.getSecurityPrivilege() != null && SecurityPrivilegeType.LIMITED_READ.matches(
                argParty.getSecurityPrivilege())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * isUniqueCustomerId
     *
     * @param argCustId
     * @return true, if this customer id is unique
     */
    public boolean isUniqueCustomerId(String argCustId) {

        Map<String, Object> params = new HashMap<>();
        params.put("argCustomerId", argCustId);
        params.put("argVoidFlag", false);
        try {
            // The id counts as unique only when the lookup finds nothing. Any result means the id
            // is taken, and other exceptions propagate to the caller.
            DataFactory.getObjectByQuery(CRM_CUSTOMER_LOOKUP, params);
        } catch (ObjectNotFoundException ex) {
            return true;
        }
        return false;
    }

    /**
     * Load a list of CustomerAffiliation objects from a list of CodeValue's
     *
     * @param groupCodeList
     * @param party
     * @param origCustomerGroups
     * @return
     */
    @Override
    public List<ICustomerAffiliation> loadCustomerAffiliationList(List<ICodeValue> groupCodeList,
            IParty party, List<ICustomerAffiliation> origCustomerGroups) {
        // The result follows the order of groupCodeList. Existing affiliations are reused by
        // matching code, and groups not in the code list are left out. A null code list gives an
        // empty result.
        List<ICustomerAffiliation> returnList = new ArrayList<>();
        // The group code list may be null
        if (groupCodeList != null) {
            for (ICodeValue groupCode : groupCodeList) {
                boolean createCustAffiliation = true;
                // If the customer groups to save have match the current customer groups,
                // then they have not changed.  We can pass back the ones we already have.
                for (ICustomerAffiliation origGroup : origCustomerGroups) {
                    if (groupCode.getCode().equals(origGroup.getCustomerGroupId())) {
                        createCustAffiliation = false;
                        returnList.add(origGroup);
                        break;
                    }
                }
                // If this is new customer group, create a new entry.
                if (createCustAffiliation) {
                    ICustomerAffiliation group = DataFactory.createObject(ICustomerAffiliation.class);
                    group.setCustomerGroupId(groupCode.getCode());
                    group.setPartyId(party.getPartyId());
                    returnList.add(group);
                    // New affiliations are also added to the caller's origCustomerGroups. A code
                    // repeated later in groupCodeList therefore reuses this new object instead of
                    // creating a second one.
                    origCustomerGroups.add(group);
                }
            }
        }
        return returnList;
    }

    /**
     * Add the currency and org hierarchy parameters for the customer history query
     */
    public void populateCustHistoryQueryParams(Map<String, Object> argParams) {

        // add in the params with the info from the persistence defaults
        argParams.put("argCurrencyId", _persistenceDefaults.getCurrencyId());
        argParams.put("argCurrencyDigits", CurrencyUtils.getCurrency(_persistenceDefaults.getCurrencyId())
                .getDefaultFractionDigits());

        List<CompositeObject.TwoPiece<String, String>> orgNodes = _persistenceDefaults.getOrgHierarchyAncestry();
        List<String> orgHierPairs = new ArrayList<>(orgNodes.size());
        for (CompositeObject.TwoPiece<String, String> elem : orgNodes) {
            // Each ancestry entry becomes "a::b". For example, a pair with the values REGION and
            // WEST becomes "REGION::WEST".
            orgHierPairs.add(elem.a() + "::" + elem.b());
        }
        argParams.put("@argLvlNodeList", orgHierPairs);
    }

    /**
     * Refreshes the customer's loyalty cards and fills in missing party type, country and valid payment cards
     *
     * @param argCustomer
     * @param argRetailLocationId
     * @param argUserId
     * @return
     */
    public IParty populateCustomer(IParty argCustomer, long argRetailLocationId, String argUserId) {
        List<ICustomerLoyaltyCard> loyaltyCards = new ArrayList<>();
        for (ICustomerLoyaltyCard loyaltyCard : argCustomer.getLoyaltyCards()) {
            // A card is kept unchanged when the loyalty service is unavailable and dropped on any
            // other service error. A null returned by the lookup is also dropped.
            try {
                loyaltyCard = _loyaltyHelper.lookupCard(loyaltyCard, argUserId, argRetailLocationId);
            } catch (ServiceUnavailableException ex) {
                LOG.debug("Loyalty service unavailable; preserving card [" + loyaltyCard.getCardNumber()
                        + "] as is: " + ex);
            } catch (ServiceException ex) {
                LOG.debug("Loyalty service reported an error; removing card [" + loyaltyCard.getCardNumber()
                        + "]: " + ex);
                loyaltyCard = null;
            }
            if (loyaltyCard != null) {
                loyaltyCards.add(loyaltyCard);
            }
        }
        // The customer's card list is replaced with the cards that survive the lookup. If the party
        // had none, the original list stays on the customer.
        if (!loyaltyCards.isEmpty() || !argCustomer.getLoyaltyCards().isEmpty()) {
            argCustomer.setLoyaltyCards(loyaltyCards);
        }

        // Make sure the party type is set
        if (StringUtils.isEmpty(argCustomer.getPartyTypeCode())) {
            argCustomer.setPartyTypeCode(getCustomerPartyType());
        }

        // When the customer has no country, the store's country fills it. A primary locale is
        // created if none exists, otherwise the existing one is updated.
        if (StringUtils.isEmpty(argCustomer.getCountry())) {
            String country = _locationFactory.getStoreById(argRetailLocationId)
                    .getCountry();

            if (argCustomer.getPrimaryLocaleInformation() == null) {
                IPartyLocaleInformation locale = DataFactory.createObject(IPartyLocaleInformation.class);
                locale.setAddressType("HOME");
                locale.setCountry(country);
                locale.setPrimary(true);
                locale.setContact(true);
                argCustomer.addPartyLocaleInformation(locale);
            } else {
                // Has a default locale, just set country
                argCustomer.getPrimaryLocaleInformation().setCountry(country);
            }
        }
        // Payment cards are always replaced with only the unexpired ones, or an empty list.
        argCustomer.setCustomerPaymentCards(getCustomerValidPaymentCards(argCustomer));
        return argCustomer;
    }

    /**
     * Persist the customer and assign a customer ID if it does not have one yet.
     *
     * @param argCustomerParty
     * @return
     */
    public IParty populateCustomerId(IParty argCustomerParty) {
        // The party is persisted first so the lookup below can load it. A customer id is assigned
        // and saved a second time only when the reloaded party has none.
        DataFactory.makePersistent(argCustomerParty);
        // The reloaded party goes through populateCustomer, so its loyalty cards and payment cards
        // are refreshed before it is returned. If the reload fails, the persisted party is used.
        IParty customer = searchPartyById(argCustomerParty.getPartyId(), _persistenceDefaults
                .getRetailLocationId().intValue(), _persistenceDefaults.getUserId());
        if (customer == null) {
            customer = argCustomerParty;
        }
        if (customer.getCustomerId() != null) {
            return customer;
        }
        String custId = SequenceFactory.getNextStringValue("CUSTOMER");

        customer.setCustomerId(custId);
        DataFactory.makePersistent(customer);
        return customer;
    }

    /**
     * searchEmployeePartyByEmployeeId
     *
     * @param argEmployeeId
     * @return
     */
    public IParty[] searchEmployeePartyByEmployeeId(String argEmployeeId) {
        EmployeeId id = new EmployeeId();
        id.setEmployeeId(argEmployeeId);
        try {
            // Any failure, including not found, yields an empty array instead of an exception.
            IEmployee emp = DataFactory.getObjectById(id);
            return new IParty[] {emp.getParty()};
        } catch (Exception ex) {
            LOG.info("CAUGHT EXCEPTION", ex);
        }
        return new IParty[0];
    }

    /**
     * searchFirstFoundEmployeePartyByEmployeeId
     *
     * @param argEmployeeId
     * @return
     */
    public IParty searchFirstFoundEmployeePartyByEmployeeId(String argEmployeeId) {
        IParty[] parties = searchEmployeePartyByEmployeeId(argEmployeeId);
        // Returns null when no employee party was found.
        return (parties == null || parties.length == 0) ? null : parties[0];
    }

    /**
     * Searches for the priority customers of an associate
     *
     * @param argAssociateId
     * @return
     */
    public List<ICustomerQueryResult> searchForBlackBookCustomers(String argAssociateId) throws ServiceException {
        ICustomerQueryRequest custRequest = new CustomerQueryRequest(null);
        custRequest.setAssociateId(argAssociateId);
        ICustomerQueryResponse response = _customerServices.get().searchPriorityCustomers(custRequest);
        // The results are copied into a new list before returning.
        return new ArrayList<>(response.getResults());
    }

    /**
     * Searches for customer on business-oriented fields.
     *
     * @param argFields The generic fields to search on
     */
    public IQueryResultList<? extends ICustomerQueryResult> searchForBusinessCustomers(Collection<IKeyedValue<String, ?>> argFields) {
        Map<String, Object> params = new HashMap<>();
        params.put("argVoidFlag", false);
        return _commonHelper.runQueryWrapResults(argFields, BUSINESS_CUSTOMER_LOOKUP_SQL, params);
    }

    /**
     * Searches for customer on consumer-oriented fields.
     *
     * @param argFields The fields to search on
     */
    @Override
    public IQueryResultList<ICustomerQueryResult> searchForCustomers(Collection<IKeyedValue<String, ?>> argFields) {
        Map<String, Object> params = new HashMap<>();
        params.put("argVoidFlag", false);
        params.put("argActiveFlag", true);
        boolean primaryAddressFieldPresent = false;
        for (IKeyedValue<String, ?> field : argFields) {
            if ("primaryAddress".equals(field.getKey())) {
                primaryAddressFieldPresent = true;
            }

            if ("activeFlag".equals(field.getKey())) {
                // An "activeFlag" field must hold a Boolean and overrides the default of true set
                // above.
                Boolean activeFlag = ((Boolean) field.getValue()).booleanValue();
                params.put("argActiveFlag", activeFlag);
            }
        }
        // Only the presence of a "primaryAddress" field chooses the primary-address query. Its
        // value is not read.
        IQueryKey<ICustomerQueryResult> queryKey = primaryAddressFieldPresent ? CRM_CUSTOMER_LOOKUP_PRIMARY : CRM_CUSTOMER_LOOKUP;
        return searchForCustomers(queryKey, _commonHelper.makeParamMap(argFields, params));
    }

    /**
     * Returns a list of customers based on param map
     *
     * @param argQueryKey The query key to use
     * @param argParams   The query parameters
     * @return A list of customers
     */
    public IQueryResultList<ICustomerQueryResult> searchForCustomers(IQueryKey<ICustomerQueryResult> argQueryKey,
                                                                     Map<String, Object> argParams) {
        // The caller's map is copied so the defaults added below never change it. A null map is
        // allowed.
        Map<String, Object> params = argParams != null ? new HashMap<>(argParams) : new HashMap<>();

        // Add in defaults if not already set
        if (!params.containsKey("argOrganizationId")) {
            params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        }

        if (!params.containsKey("argVoidFlag")) {
            params.put("argVoidFlag", false);
        }

        return DataFactory.getObjectByQueryNoThrow(argQueryKey, params);
    }

    /**
     * Returns a list of customers based on param map using CRM_CUSTOMER_LOOKUP key
     *
     * @param argParams The query parameters
     * @return A list of customers
     */
    public IQueryResultList<ICustomerQueryResult> searchForCustomers(Map<String, Object> argParams) {
        return searchForCustomers(CRM_CUSTOMER_LOOKUP, argParams);
    }

    /**
     * searchPartyById
     *
     * @param argPartyId
     * @param argRetailLocationId
     * @return
     */
    @Override
    public IParty searchPartyById(long argPartyId, long argRetailLocationId, String userId) {
        PartyId partyId = new PartyId();
        partyId.setPartyId(argPartyId);
        return searchPartyById(partyId, argRetailLocationId, userId);
    }

    /**
     * Performs a lookup of a IParty object using an id value.
     *
     * @param argPartyId          The IParty object's id value
     * @param argRetailLocationId The current retail locale id
     * @param argUserId           The current user's userId
     * @return
     */
    @Override
    public IParty searchPartyById(PartyId argPartyId, long argRetailLocationId, String argUserId) {
        try {
            // A found party is passed through populateCustomer before it is returned. Not found or
            // any other error returns null.
            IParty party = DataFactory.getObjectById(argPartyId);
            return populateCustomer(party, argRetailLocationId, argUserId);
        } catch (ObjectNotFoundException e) {
            LOG.debug("No party found for ID [" + argPartyId + "].");
        } catch (Exception ex) {
            LOG.info("CAUGHT EXCEPTION", ex);
        }
        return null;
    }

    /**
     * voidCustomer
     *
     * @param argParty
     */
    @Override
    public void voidCustomer(IParty argParty) {
        // The void flag is set before persisting. If persistence fails, the flag stays set on the
        // in-memory object and OpExecutionException is thrown.
        argParty.setVoid(true);
        try {
            DataFactory.makePersistent(argParty);
        } catch (PersistenceException ex) {
            LOG.error("Exception caught trying to persist object when deleting customer.", ex);
            throw new OpExecutionException(ex);
        }
    }

    /**
     * Populate basic data from zip code if available
     *
     * @param argLocale
     * @param argRetailLocationId
     */
    protected void fillOutLocale(IPartyLocaleInformation argLocale, long argRetailLocationId) {
        // Address lookup happens only when a postal code is present. The locale's own country is
        // preferred over the store's.
        if (!StringUtils.isEmpty(argLocale.getPostalCode())) {
            IAddressServiceInstance service = _addressService
                    .getAddressServiceInstance("CUSTOMER", new byte[] {1});
            /*
             * if the current information includes the country, we'll skip getting the store and use the info as is
             */
            if (!StringUtils.isEmpty(argLocale.getCountry())) {
                service.setCountry(argLocale.getCountry());
            } else {
                service.setCountry(_locationFactory.getStoreById(argRetailLocationId).getCountry());
            }

            service.setPostalCode(argLocale.getPostalCode());
            // Existing city and state values are never overwritten by the lookup.
            if (StringUtils.isEmpty(argLocale.getCity())) {
                argLocale.setCity(service.getCity());
            }
            if (StringUtils.isEmpty(argLocale.getState())) {
                argLocale.setState(service.getState());
            }
        }
    }

    /**
     * Subclasses can override this to supply a different party type for new and repaired
     * customers.
     */
    protected String getCustomerPartyType() {
        return DEFAULT_PARTY_TYPE;
    }

}
