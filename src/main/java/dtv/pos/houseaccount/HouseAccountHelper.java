package dtv.pos.houseaccount;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.TransactionHelper;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.PersistablesBag;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.houseaccount.model.HouseAcctBuyerModel;
import dtv.pos.houseaccount.model.ICustomerConsumerChargeAcctModel;
import dtv.pos.houseaccount.type.ChargeAccountHistoryActivityEnumType;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.StringUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.cat.ChargeAccountHistoryId;
import dtv.xst.dao.cat.ChargeAccountUserId;
import dtv.xst.dao.cat.CustomerAccountId;
import dtv.xst.dao.cat.IChargeAccountHistory;
import dtv.xst.dao.cat.IChargeAccountInvoice;
import dtv.xst.dao.cat.IChargeAccountUser;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IAccountReceivableSaleLineItemModel;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IAccountReceivableTenderLineItem;
import dtv.xst.query.results.HouseAccountSearchResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class to support retrieval / search etc. of {@link ICustomerConsumerChargeAcctModel}s. This class
 * houses Data transfer and access methods.
 * 
 */
public class HouseAccountHelper {
    private static final Logger _logger = LogManager.getLogger(HouseAccountHelper.class);

    /** House account line item property keys */
    public static final String PAYMENT_REVERSAL = "PAYMENT_REVERSAL";
    public static final String AR_PR_REASON_TYPE_CODE = "AR_PR_REASON_TYPE_CODE";
    public static final String AR_PR_REASON_CODE = "AR_PR_REASON_CODE";

    /**
     * The customer account code is shared by every house account id built in this class.
     */
    public static final String CUST_ACCT_CODE = CustomerAccountType.HOUSE_ACCOUNT.getCode();

    /**
     * These are property keys stored on line items.
     */
    public static final String CHARGE_ACCT_USER_ID = "CHARGE_ACCOUNT_USER_ID";
    public static final String CHARGE_ACCT_USER_NAME = "CHARGE_ACCOUNT_USER_NAME";

    public static final String CHARGE_ACCT_PAYMENT_REVERSAL_DATE = "PAYMENT_REVERSAL_DATE";
    public static final String CHARGE_ACCT_PAYMENT_REVERSAL_OBJECT_ID = "PAYMENT_REVERSAL_OBJECT_ID";

    /** Queries for house account data */
    private static final IQueryKey<HouseAccountSearchResult> HOUSE_ACCOUNT_LOOKUP_BY_CUSTOMER_SIMPLE = new QueryKey<>(
            "HOUSE_ACCOUNT_LOOKUP_BY_CUSTOMER_SIMPLE",
            HouseAccountSearchResult.class);
    private static final IQueryKey<HouseAccountSearchResult> HOUSE_ACCOUNT_LOOKUP_BY_CUSTOMER = new QueryKey<>(
            "HOUSE_ACCOUNT_LOOKUP_BY_CUSTOMER",
            HouseAccountSearchResult.class);
    private static final IQueryKey<IChargeAccountUser> CUSTOMER_CONSUMER_CHARGE_USERS = new QueryKey<>(
            "CUSTOMER_CONSUMER_CHARGE_USERS",
            IChargeAccountUser.class);
    private static final IQueryKey<IChargeAccountInvoice> CUSTOMER_CHARGE_ACCT_INVOICES = new QueryKey<>(
            "CUSTOMER_CHARGE_ACCT_INVOICES",
            IChargeAccountInvoice.class);

    /** Comparator for sorting */
    private final Comparator<IChargeAccountUser> _primaryBuyerComparator = new Comparator<IChargeAccountUser>() {
        @Override
        public int compare(IChargeAccountUser argBuyer1, IChargeAccountUser argBuyer2) {
            int retVal = 0;

            if (argBuyer1.getPrimaryContact()) {
                retVal = -1;
            } else if (argBuyer2.getPrimaryContact()) {
                retVal = 1;
            }

            return retVal;
        }
    };

    private final Comparator<IChargeAccountUser> _buyersLastnameComparator = new Comparator<IChargeAccountUser>() {
        @Override
        public int compare(IChargeAccountUser argBuyer1, IChargeAccountUser argBuyer2) {
            if (null != argBuyer1.getAccountUserLastName() && null != argBuyer2.getAccountUserLastName()) {
                return argBuyer1.getAccountUserLastName().compareTo(argBuyer2.getAccountUserLastName());
            }

            return 0;
        }
    };

    /** Members */
    @Inject
    private Provider<AccountManager> _amProvider;

    /**
     * Create the charge account history entity.
     * 
     * @param argDateProvider
     * @param argAcct
     * @param argLineItem
     * @return
     */
    public IChargeAccountHistory createChargeAccountHistory(TransDateProvider argDateProvider,
            ICustomerConsumerChargeAccount argAcct, IRetailTransactionLineItem argLineItem) {

        ChargeAccountHistoryId id = new ChargeAccountHistoryId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setCustAccountCode(argAcct.getCustAccountCode());
        id.setCustAccountId(argAcct.getCustAccountId());
        // The account's organization id overwrites the configured one set above, so the history
        // key always carries the account's organization.
        id.setOrganizationId(argAcct.getOrganizationId());
        id.setHistorySeq(SequenceFactory.getNextLongValue("GUID"));

        IChargeAccountHistory history = (IChargeAccountHistory) DataFactory.createObject(id,
                IChargeAccountHistory.class);
        BigDecimal amount;
        ChargeAccountHistoryActivityEnumType type;

        if (argLineItem instanceof IAccountReceivableTenderLineItem) {
            IAccountReceivableTenderLineItem tndrLineItem = (IAccountReceivableTenderLineItem) argLineItem;
            amount = tndrLineItem.getAmount();

            // A tender line in TENDER status charges the account. Any other status is recorded as
            // a credit with the same signed amount.
            if (TenderStatus.TENDER.matches(tndrLineItem.getTenderStatusCode())) {
                type = ChargeAccountHistoryActivityEnumType.CHARGE;
            } else {
                type = ChargeAccountHistoryActivityEnumType.CREDIT;
            }
        } else {
            // Any line that is not an AR tender line is cast to ISaleReturnLineItem, so callers
            // must pass only those two kinds. A payment reversal is marked by a stored reversal
            // date, not by the item type.
            if (isLineItemPaymentReversal(argLineItem)) {
                type = ChargeAccountHistoryActivityEnumType.REVERSAL;
                // Reversals and payments use the same sign rule of negating the base extended
                // price. Only the activity type recorded differs.
                amount = ((ISaleReturnLineItem) argLineItem).getBaseExtendedPrice().negate();
            } else {
                type = ChargeAccountHistoryActivityEnumType.PAYMENT;
                amount = ((ISaleReturnLineItem) argLineItem).getBaseExtendedPrice().negate();
            }
        }

        history.setActivityDate(argDateProvider.getDateTime());
        history.setActivityEnum(type.getName());
        history.setAmt(amount);
        history.setBusinessDate(argLineItem.getBusinessDate());
        history.setRetailLocationId(argLineItem.getRetailLocationId());
        history.setRetailTransactionLineItemSequence(argLineItem.getRetailTransactionLineItemSequence());
        history.setTransactionSequence(argLineItem.getTransactionSequence());
        history.setWorkstationId(argLineItem.getWorkstationId());
        // The history row stores the balance after this activity. It is computed from the balance
        // before the account is updated below, so this line must run before setAccountBalance or
        // the amount would be counted twice.
        history.setAccountBalance(argAcct.getAccountBalance().add(amount));
        history.setPartyId(argAcct.getPartyId());

        if (argLineItem instanceof IAccountReceivableTenderLineItem) {
            history.setAccountUserId(((IAccountReceivableTenderLineItem) argLineItem).getAccountUserId());
        }
        else if (argLineItem instanceof IAccountReceivableSaleLineItemModel) {
            // TODO:  should we add the users here?
        }

        argAcct.addChargeAccountHistory(history);

        // update based on the amount of this new payment transaction
        argAcct.setAccountBalance(argAcct.getAccountBalance().add(amount));
        argAcct.setLastActivityDate(argLineItem.getTransactionDate());

        return history;
    }

    /**
     * Creates the charge account history voids.
     * 
     * @param argAcct the arg acct
     * @param argLineItems the arg line items
     */
    public void createChargeAccountHistoryVoid(ICustomerConsumerChargeAccount argAcct,
            List<IRetailTransactionLineItem> argLineItems) {
        ChargeAccountHistoryId id;
        IChargeAccountHistory history;

        // One history row is added per line item in list order. An empty list leaves the account
        // unchanged.
        for (IRetailTransactionLineItem lineItem : argLineItems) {
            id = new ChargeAccountHistoryId();
            id.setCustAccountCode(argAcct.getCustAccountCode());
            id.setCustAccountId(argAcct.getCustAccountId());
            id.setOrganizationId(argAcct.getOrganizationId());
            id.setHistorySeq(SequenceFactory.getNextLongValue("GUID"));
            history = (IChargeAccountHistory) DataFactory.createObject(id, IChargeAccountHistory.class);
            BigDecimal amount;
            ChargeAccountHistoryActivityEnumType type;

            if (lineItem instanceof IAccountReceivableTenderLineItem) {
                IAccountReceivableTenderLineItem tndrLineItem = (IAccountReceivableTenderLineItem) lineItem;
                // Voids apply the opposite sign of createChargeAccountHistory. Tender amounts are
                // negated here, while sale line prices are not. A payment first recorded as -50
                // therefore adds 50 back.
                amount = tndrLineItem.getAmount().negate();

                if (TenderStatus.TENDER.matches(tndrLineItem.getTenderStatusCode())) {
                    type = ChargeAccountHistoryActivityEnumType.VOID_CHARGE;
                } else {
                    type = ChargeAccountHistoryActivityEnumType.VOID_CREDIT;
                }
            } else {
                type = ChargeAccountHistoryActivityEnumType.VOID_PAYMENT;
                amount = ((ISaleReturnLineItem) lineItem).getBaseExtendedPrice();

                // Voiding a payment reversal restores the original payment by clearing its
                // reversed flag. This only happens when the reversal line is not itself voided and
                // it names the payment's history id.
                if (isLineItemPaymentReversal(lineItem)) {
                    String paymentObjectId = lineItem
                            .getStringProperty(HouseAccountHelper.CHARGE_ACCT_PAYMENT_REVERSAL_OBJECT_ID);

                    if (!StringUtils.isEmpty(paymentObjectId)) {
                        if (!lineItem.getVoid()) {
                            ChargeAccountHistoryId arId = new ChargeAccountHistoryId(paymentObjectId);
                            IChargeAccountHistory payment = (IChargeAccountHistory) DataFactory.getObjectByIdNoThrow(arId);

                            // If the original payment cannot be loaded, only a warning is logged.
                            // The void history row is still written.
                            if (payment != null) {
                                payment.setReversedFlag(false);
                                TransactionHelper.addPersistable(payment);
                            } else {
                                _logger.warn("Unable to retrieve the original reversed payment object id: "
                                        + paymentObjectId);
                            }
                        }
                    }
                }
            }

            // The activity date is the current time, not the transaction date provider used when
            // the history was created.
            history.setActivityDate(DateUtils.getNewDate());
            history.setActivityEnum(type.getName());
            history.setAmt(amount);
            history.setBusinessDate(lineItem.getBusinessDate());
            history.setRetailLocationId(lineItem.getRetailLocationId());
            history.setRetailTransactionLineItemSequence(lineItem.getRetailTransactionLineItemSequence());
            history.setTransactionSequence(lineItem.getTransactionSequence());
            history.setWorkstationId(lineItem.getWorkstationId());
            // As in createChargeAccountHistory, the history balance is taken before the account
            // balance is updated. Each line in the loop builds on the balance left by the previous
            // one.
            history.setAccountBalance(argAcct.getAccountBalance().add(amount));
            argAcct.addChargeAccountHistory(history);

            // update based on the amount of this new payment transaction
            argAcct.setAccountBalance(argAcct.getAccountBalance().add(amount));
            argAcct.setLastActivityDate(lineItem.getTransactionDate());
        }
    }

    /**
     * create a new house account buyer
     * 
     * @return the house account buyer
     */
    public IChargeAccountUser createChargeAccountUser(ICustomerConsumerChargeAccount argAcct, IParty argParty) {
        ChargeAccountUserId id;
        IChargeAccountUser user;

        // The charge account user is attached to the account as a non-primary contact.
        String name = StringUtils.nonNull(argParty.getFirstName()) + " " + StringUtils.nonNull(argParty.getLastName());
        id = new ChargeAccountUserId();
        id.setCustAccountCode(argAcct.getCustAccountCode());
        id.setCustAccountId(argAcct.getCustAccountId());
        id.setOrganizationId(argAcct.getOrganizationId());
        id.setAccountUserId(name);

        user = (IChargeAccountUser) DataFactory.createObject(id, IChargeAccountUser.class);
        user.setParty(argParty);
        user.setPrimaryContact(false);

        argAcct.addChargeAccountUser(user);

        return user;
    }

    /**
     * Create a charge account user
     * 
     * @return the buyer created
     */
    public IChargeAccountUser createChargeAccountUser(IDateProvider argDateProvider) {
        String SEQ_TYPE_HOUSE_ACCOUNTS_BUYER_ID = "HOUSE_ACCOUNTS_BUYER";
        // Each new buyer gets its id from the HOUSE_ACCOUNTS_BUYER sequence. The user is not
        // attached to any account here, so the caller must add it.
        String userIdKey = SequenceFactory.getNextStringValue(SEQ_TYPE_HOUSE_ACCOUNTS_BUYER_ID);

        IChargeAccountUser user = (IChargeAccountUser) DataFactory.createObject(IChargeAccountUser.class);

        user.setAccountUserId(userIdKey);
        user.setEffectiveDate(argDateProvider.getDate());

        return user;
    }

    /**
     * creates a new house account for the specified party ID with the specified credit limit
     * 
     * @param argDateProvider the current date/time provider used for the created models
     * @param argRetailLocationId the Retail location ID the account was created from
     * @param argParty the party that the account is for
     * @param argCreditLimit the credit limit
     * @return the newly created charge account model
     */
    public ICustomerConsumerChargeAccount createNewHouseAccount(IDateProvider argDateProvider,
            long argRetailLocationId, IParty argParty, BigDecimal argCreditLimit) {
        String SEQ_TYPE_HOUSE_ACCOUNT = "HOUSE_ACCOUNT";

        String houseAccountIdKey = SequenceFactory.getNextStringValue(SEQ_TYPE_HOUSE_ACCOUNT);

        // create a customer account record
        CustomerAccountId id = new CustomerAccountId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setCustAccountId(houseAccountIdKey);
        id.setCustAccountCode(CUST_ACCT_CODE);

        ICustomerAccount custAcct = (ICustomerAccount) DataFactory.createObject(id, ICustomerAccount.class);

        custAcct.setAccountBalance(new BigDecimal(0));
        custAcct.setRetailLocationId(argRetailLocationId);
        custAcct.setCustIdentityTypeCode(argParty.getPartyTypeCode());
        custAcct.setPartyId(argParty.getPartyId());
        custAcct.setParty(argParty);
        custAcct.setCustAccountStateCode(HouseAccountStateType.OPEN_ACCOUNT.toString());

        Date today = argDateProvider.getDate();
        custAcct.setLastActivityDate(today);
        custAcct.setAccountSetupDate(today);

        // create charge acct record
        ICustomerConsumerChargeAccount custConsumerChargeAcct = (ICustomerConsumerChargeAccount) DataFactory
                .createObject(id, ICustomerConsumerChargeAccount.class);
        custConsumerChargeAcct.setRetailLocationId(argRetailLocationId);
        custConsumerChargeAcct.setCustAccountStateCode(HouseAccountStateType.OPEN_ACCOUNT.toString());
        custConsumerChargeAcct.setCustIdentityTypeCode(argParty.getPartyTypeCode());
        custConsumerChargeAcct.setPartyId(argParty.getPartyId());
        custConsumerChargeAcct.setParty(argParty);
        custConsumerChargeAcct.setLastActivityDate(today);
        custConsumerChargeAcct.setAccountSetupDate(today);
        custConsumerChargeAcct.setCreditLimit(argCreditLimit);
        // A new account starts with a zero balance, so its available credit equals the full credit
        // limit.
        custConsumerChargeAcct.setAvailableCredit(argCreditLimit);
        custConsumerChargeAcct.setAccountBalance(new BigDecimal(0));
        // every house account is connected to a single primary user built from the party
        HouseAcctBuyerModel buyerModel = new HouseAcctBuyerModel();
        IChargeAccountUser userToBeAdded = buyerModel.getHouseAccountBuyer();
        userToBeAdded.setCustAccountId(houseAccountIdKey);
        userToBeAdded.setCustAccountCode(CUST_ACCT_CODE);
        userToBeAdded.setAccountUserFirstName(argParty.getFirstName());
        userToBeAdded.setAccountUserLastName(argParty.getLastName());
        userToBeAdded.setAccountUserName(argParty.getFirstName() + " " + argParty.getLastName());
        userToBeAdded.setPrimaryContact(true);
        custConsumerChargeAcct.addChargeAccountUser(userToBeAdded);

        PersistablesBag bag = new PersistablesBag();
        // The account records and the party are persisted together in one bag.
        bag.addAllObjects(new IDataModel[] {custAcct, custConsumerChargeAcct, argParty });

        try {
            bag.persist();
        } catch (PersistenceException ex) {
            throw new OpExecutionException(ex);
        }

        return custConsumerChargeAcct;
    }

    /**
     * Verify if the party has a house account or not
     * 
     * @param argParty the party to be verified
     * @param argNotOnHoldOnly should search only for non-held house accounts
     * @return true if an house account is found for this party, false otherwise.
     */
    public boolean doesPartyHaveHouseAccount(IParty argParty, boolean argNotOnHoldOnly) {
        boolean result = false;
        Map<String, Object> params = new HashMap<>();
        params.put("argPartyId", argParty.getPartyId());

        // When argNotOnHoldOnly is false, the on-hold parameter is left out of the query entirely.
        if (argNotOnHoldOnly) {
            params.put("argOnHoldFlag", false);
        }

        try {
            List<HouseAccountSearchResult> searchResults = DataFactory.getObjectByQuery(HOUSE_ACCOUNT_LOOKUP_BY_CUSTOMER_SIMPLE,
                    params);
            // Any lookup failure leaves the result false.
            result = !searchResults.isEmpty();
        } catch (ObjectNotFoundException ex) {
            _logger.debug(ex);
        } catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
        }

        return result;
    }

    /**
     * Retrieves a list of ChargeAccountUser objects associated with argAcct. Returns an empty list if none found;
     * otherwise returns a list.
     * 
     * @param argAcct The Charge Account to retrieve the list of user objects for
     * @return a list of users or an empty list if none exists
     */
    public List<IChargeAccountUser> getChargeAccountUsers(ICustomerConsumerChargeAccount argAcct) {
        List<IChargeAccountUser> results = Collections.emptyList();
        Map<String, Object> params = new HashMap<>();
        params.put("argAcctId", argAcct.getCustAccountId());
        params.put("argAcctCode", argAcct.getCustAccountCode());
        // Both date parameters are set to the current time, as two separate Date objects.
        params.put("argEffectiveDate", new Date());
        params.put("argExpirationDate", new Date());

        try {
            results = DataFactory.getObjectByQuery(CUSTOMER_CONSUMER_CHARGE_USERS, params);
        } catch (ObjectNotFoundException ex) {
            _logger.debug(ex);
        } catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
        }

        // If the query fails, the empty list is sorted, which does nothing.
        results = sortAccountUsers(results);

        return results;
    }

    /**
     * gets the current house account on the register
     * 
     * @return the current house account
     */
    public ICustomerConsumerChargeAccount getCurrentHouseAccount() {
        ICustomerConsumerChargeAccount account = null;
        ICustomerConsumerChargeAcctModel maintModel = getCurrentHouseAccountModel();

        // Returns null when no house account model is current on the register.
        if (maintModel != null) {
            account = (ICustomerConsumerChargeAccount) maintModel.getAccount();
        }

        return account;
    }

    /**
     * gets the current house account model on the register
     * 
     * @return the current house account model
     */
    public ICustomerConsumerChargeAcctModel getCurrentHouseAccountModel() {
        return (ICustomerConsumerChargeAcctModel) _amProvider.get().getCurrentCustAccountModel(CustomerAccountType.HOUSE_ACCOUNT);
    }

    /**
     * Returns all the non-void house account transaction line items.
     * 
     * @return list of non-void house account transaction line items
     */
    public List<IRetailTransactionLineItem> getHouseAccountLineItems(IPosTransaction argTrans) {
        List<IRetailTransactionLineItem> results = new ArrayList<>();

        for (IRetailTransactionLineItem lineItem : argTrans.getRetailTransactionLineItems()) {

            // Voided lines are never returned.
            if (lineItem.getVoid()) {
                continue;
            }

            if (lineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem) lineItem;

                if (saleLine.getItem() instanceof INonPhysicalItem) {
                    INonPhysicalItem nonPhysItem = (INonPhysicalItem) saleLine.getItem();

                    // Sale lines count only if they have a non-physical item type code and a
                    // customer account modifier.
                    if (nonPhysItem.getNonPhysicalItemTypeCode() != null
                            && saleLine.getCustomerAccountModifier() != null) {
                        // An AR payment counts only on a sale line and an AR reversal only on a
                        // return line. Type names are compared case-insensitively.
                        if (!saleLine.getReturn()
                                && NonPhysicalItemType.AR_PAYMENT.getName().equalsIgnoreCase(nonPhysItem.getNonPhysicalItemTypeCode())) {
                            // payment
                            results.add(saleLine);
                        }
                        else if (saleLine.getReturn()
                                && NonPhysicalItemType.AR_REVERSAL.getName().equalsIgnoreCase(nonPhysItem.getNonPhysicalItemTypeCode())) {
                            // Reversal
                            results.add(saleLine);
                        }
                    }
                }
            }
            else if (lineItem instanceof IAccountReceivableTenderLineItem) {
                results.add(lineItem);
            }
        }

        return results;
    }

    /**
     * Gets the payment reversal date stored on the line item
     * 
     * @param argLineItem the AR payment line item to retrieve the reversal info from
     * @return the payment reversal date, or null if none is set
     */
    public Date getPaymentReversalDate(IRetailTransactionLineItem argLineItem) {
        return argLineItem.getDateProperty(CHARGE_ACCT_PAYMENT_REVERSAL_DATE);
    }

    /**
     * Retrieves an IChargeAccountUser that is the primary user of the charge account
     * 
     * @param argAcct the charge account to retrieve the primary user for
     * @return the data object for the primary account user
     */
    public IChargeAccountUser getPrimaryAccountUser(ICustomerConsumerChargeAccount argAcct) {
        IChargeAccountUser primaryUser = null;

        // The first primary contact in the account's user list wins. Returns null if the account
        // has no primary user.
        for (IChargeAccountUser user : argAcct.getChargeAccountUsers()) {
            if (user.getPrimaryContact()) {
                primaryUser = user;
                break;
            }
        }

        return primaryUser;
    }

    /**
     * retrieves the total amount of payments made on the specified data model
     * 
     * @param argTrans the data model to check on
     * @return a BigDecimal representing the total amount of the specified transaction
     */
    public BigDecimal getTotalPaymentAmount(IRetailTransaction argTrans) {
        BigDecimal total = BigDecimal.ZERO;
        // Only the first configured AR payment item is matched. At least one must exist, or
        // indexing the array throws.
        IItem[] items = ItemLocator.getLocator().getNonPhysicalItemsForType(NonPhysicalItemType.AR_PAYMENT);
        IItem item = items[0];
        List<IRetailTransactionLineItem> retailLineItems = argTrans.getRetailTransactionLineItems();

        for (IRetailTransactionLineItem lineItem : retailLineItems) {
            if (!lineItem.getVoid() && lineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem) lineItem;
            
                // Lines are matched by item id, case-insensitively, and their extended amounts are
                // summed. With no matching lines the total is zero.
                if (saleLineItem.getItem().getItemId().equalsIgnoreCase(item.getItemId())) {
                    total = total.add(saleLineItem.getExtendedAmount());
                }
            }
        }

        return total;
    }

    /**
     * determines if the specified line item is a house account payment reversal or not
     * 
     * @param argLineItem the target line item
     * @return true if the line item is a house account payment reversal
     */
    public boolean isLineItemPaymentReversal(IRetailTransactionLineItem argLineItem) {
        // A line counts as a payment reversal exactly when it carries a reversal date property.
        return (getPaymentReversalDate(argLineItem) != null);
    }
    
    /**
     * Retrieves ICustomerConsumerChargeAccount by argAcctId
     * 
     * @param argAcctId the char account Id to Search house account for
     * @return ICustomerConsumerChargeAccount if found, null otherwise
     */
    public ICustomerConsumerChargeAccount searchHouseAccount(String argAcctId) {
        ICustomerConsumerChargeAccount account = null;

        try {
            CustomerAccountId id = new CustomerAccountId();
            id.setCustAccountCode(CUST_ACCT_CODE);
            id.setCustAccountId(argAcctId);

            // Returns null when no account matches or the lookup fails. Not-found is logged at
            // debug level only.
            account = (ICustomerConsumerChargeAccount) DataFactory.getObjectById(id);
        } catch (ObjectNotFoundException ex) {
            _logger.debug(ex);
        } catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
        }

        return account;
    }

    /**
     * Search for house account for argParty
     * 
     * @param argParty the party to retrieve the account for
     * @param argNotOnHoldOnly flag indicating that hold house accounts are to be excluded
     * @return list of matching house account search result objects found
     */
    public List<HouseAccountSearchResult> searchHouseAccountByParty(IParty argParty, boolean argNotOnHoldOnly) {
        List<HouseAccountSearchResult> results = Collections.emptyList();
        Map<String, Object> params = new HashMap<>();
        params.put("argPartyId", argParty.getPartyId());

        if (argNotOnHoldOnly) {
            params.put("argOnHoldFlag", false);
        }

        try {
            // If the query fails, an empty list is returned rather than null.
            results = DataFactory.getObjectByQuery(HOUSE_ACCOUNT_LOOKUP_BY_CUSTOMER, params);
        } catch (ObjectNotFoundException ex) {
            _logger.debug(ex);
        } catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
        }

        return results;
    }

    /**
     * Retrieves all open invoices for a charge account
     * 
     * @param argAcct the charge account to retrieve the charge account invoices for
     * @return a list of the current open account invoices or an empty list if none exists
     */
    public List<IChargeAccountInvoice> searchOpenInvoices(ICustomerConsumerChargeAccount argAcct) {
        List<IChargeAccountInvoice> results = Collections.emptyList();
        Map<String, Object> params = new HashMap<>();
        params.put("argAcctId", argAcct.getCustAccountId());
        params.put("argAcctCode", argAcct.getCustAccountCode());

        try {
            // If the query fails, an empty list is returned rather than null.
            results = DataFactory.getObjectByQuery(CUSTOMER_CHARGE_ACCT_INVOICES, params);
        } catch (ObjectNotFoundException ex) {
            _logger.debug(ex);
        } catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
        }

        return results;
    }
    
    /**
     * sets the current house account on the register
     * 
     * @param argAccount the account to set as the current house account
     */
    public void setCurrentHouseAccount(ICustomerConsumerChargeAccount argAccount) {
        // A null account is ignored, and the current house account stays as it was.
        if (argAccount != null) {
            _amProvider.get().addAccount(CustomerAccountType.HOUSE_ACCOUNT, argAccount);
        }
    }    
    
    /**
     * assigns the payment reversal date to the lineItem
     * 
     * @param argLineItem the AR payment line item to assign to
     * @param argPaymentReversalDate the payment reversal date
     */
    public void setPaymentReversalDate(IRetailTransactionLineItem argLineItem, Date argPaymentReversalDate) {
         // This stored date is what isLineItemPaymentReversal checks, so setting it marks the line
         // as a reversal.
         argLineItem.setDateProperty(CHARGE_ACCT_PAYMENT_REVERSAL_DATE, argPaymentReversalDate);
    }

    /**
     * Sort the list of account users.
     *
     * @param argBuyers the arg buyers
     * @return the list
     */
    public List<IChargeAccountUser> sortAccountUsers(List<IChargeAccountUser> argBuyers) {
        // Sorting by last name first and then by the primary flag relies on Collections.sort being
        // stable, so primary users come first and everyone else keeps last-name order. Swapping
        // the two calls would lose the primary-first order.
        Collections.sort(argBuyers, _buyersLastnameComparator);
        Collections.sort(argBuyers, _primaryBuyerComparator);

        return argBuyers;
    }
}
