package dtv.pos.customer.account;

import dtv.data2.access.DaoUtils;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.ejournal.TransactionSearchCriteria;
import dtv.pos.ejournal.TransactionSearchHelper;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.TaxInfo;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.tax.ITaxStrategy;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.tender.TenderHelper;
import dtv.util.IDateProvider;
import dtv.util.NumberUtils;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.cat.CustomerAccountId;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerAccountJournal;
import dtv.xst.dao.cat.ICustomerAccountNote;
import dtv.xst.dao.cat.ICustomerAccountProperty;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerItemAccountJournal;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.cat.IEscrowAccount;
import dtv.xst.dao.cat.IEscrowAccountActivity;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IEscrowTransaction;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.IAccountCreditTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.query.results.CustAccountSearchResult;
import dtv.xst.query.results.DefaultTransactionSummaryModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Facilitates manipulation of the current information data model.
 */
public class CustomerAccountHelper {

    private static final Logger LOG = LogManager.getLogger(CustomerAccountHelper.class);
    @Inject private ICustomerAccountFactory _accountFactory;
    @Inject private Provider<AccountManager> _amProvider;
    @Inject private CommonHelper _commonHelper;
    @Inject private ITaxHelper _taxHelper;
    @Inject private TransactionSearchHelper _transactionSearchHelper;
    @Inject private TaxStrategyFactory _taxStrategyFactory;
    @Inject private TenderHelper _tenderHelper;
    @Inject private FormattableFactory _formattableFactory;
    /**
     * Per-instance state: maps new lines to their original lines for the single transaction in
     * _currentTrans.
     */
    private Map<ISaleReturnLineItem, ISaleReturnLineItem> _itemsMap = new HashMap<ISaleReturnLineItem, ISaleReturnLineItem>();
    private PosTransactionId _currentTrans;

    /**
     * Adds a customer account credit tender line item for the argument transaction and account.
     * 
     * @param argTransaction Transaction to add the tender line to.
     * @param argAccount Affected account.
     * @param argAmount Tender amount.
     * @return Newly created tender line.
     */
    public IAccountCreditTenderLineItem addAccountCreditTenderLine(IPosTransaction argTransaction,
            ICustomerAccount argAccount, BigDecimal argAmount) {
        IAccountCreditTenderLineItem accountCreditLine =
                getFactory().addAccountCreditTenderLine(argTransaction, argAccount);
        // The amount is set after the factory creates the line.
        accountCreditLine.setAmount(argAmount);
        return accountCreditLine;
    }

    /**
     * Adds a delivery modifier to the provided account.
     * 
     * @param argAccount Account to add the delivery modifier to.
     * @return The newly created delivery modifier.
     */
    public IDeliveryModifier addAccountDeliveryModifier(ICustomerItemAccount argAccount) {
        return getFactory().addAccountDeliveryModifier(argAccount);
    }

    /**
     * Adds an account item to the argument account.
     * 
     * @param argDateProvider Date provider for the new item.
     * @param argAccount Account that will own the item.
     * @param argItemType The detail's type.
     * @param argSaleLine Sale line associated with the detail.
     * @return Newly created account item.
     */
    public ICustomerItemAccountDetail addAccountItem(IDateProvider argDateProvider,
            ICustomerItemAccount argAccount, CustomerItemAccountDetailType argItemType,
            IRetailTransactionLineItem argSaleLine) {
        return getFactory().addAccountItem(argDateProvider, argAccount, argItemType.getName(),
                argSaleLine);
    }

    /**
     * Adds an account item activity.
     * 
     * @param argAccountItem Account item to add the activity to.
     * @param argActivityType Activity type.
     * @param argSaleLine Associated activity line.
     * @return Newly created activity.
     */
    public ICustomerItemAccountActivity addAccountItemActivity(
            ICustomerItemAccountDetail argAccountItem,
            CustomerItemAccountActivityCodeType argActivityType, IRetailTransactionLineItem argSaleLine) {
        return getFactory().addAccountItemActivity(argAccountItem, argActivityType.getName(),
                argSaleLine);
    }

    /**
     * Adds an account item activity. The type of the activity being added is based on the line
     * and the account item.
     * 
     * @param argAccountItem Account item.
     * @param argSaleLine Sale line.
     * @return Newly created item activity.
     */
    public ICustomerItemAccountActivity addAccountItemActivity(
            ICustomerItemAccountDetail argAccountItem, IRetailTransactionLineItem argSaleLine) {
        CustomerItemAccountActivityCodeType activityType = null;
        // Return lines always become refunds, before the detail's state or type is considered.
        if (argSaleLine instanceof ISaleReturnLineItem
                && ((ISaleReturnLineItem) argSaleLine).getReturn()) {
            activityType = CustomerItemAccountActivityCodeType.REFUND;
        } else if (argAccountItem.getStateCode().equalsIgnoreCase(
                CustomerItemAccountActivityCodeType.PICKUP.getName())) {
            activityType = CustomerItemAccountActivityCodeType.PICKUP;
        } else if (argAccountItem.getTypeCode().equalsIgnoreCase(
                CustomerItemAccountActivityCodeType.PAYMENT.getName())
                || argAccountItem.getTypeCode().equalsIgnoreCase(
                        CustomerItemAccountDetailType.PICKUP_PAYMENT.getName())) {
            activityType = CustomerItemAccountActivityCodeType.PAYMENT;
        } else {
            // Anything that is not a refund, pickup or payment is recorded as setup.
            activityType = CustomerItemAccountActivityCodeType.SETUP;
        }
        return addAccountItemActivity(argAccountItem, activityType, argSaleLine);
    }

    /**
     * Adds a journal entry on the input account and binds it to the argument transaction.
     * 
     * @param argAccount Account to make a journal entry for.
     * @param argTransaction Associated transaction.
     * @return Newly created journal entry.
     */
    @SuppressWarnings("unchecked")
    public <T extends ICustomerAccountJournal> T addAccountJournal(ICustomerAccount argAccount,
            IPosTransaction argTransaction) {
        return (T) getFactory().addAccountJournal(argAccount, argTransaction);
    }

    /**
     * Creates an account modifier for the input sale line.
     * 
     * @param argSaleLine Line item that initiated the modifier to be created.
     * @param argAccount Account associated with the modifier.
     * @return Newly created account modifier.
     */
    public ICustomerItemAccountModifier addAccountModifier(ISaleReturnLineItem argSaleLine,
            ICustomerAccount argAccount) {
        return addAccountModifier(argSaleLine, argAccount.getCustAccountCode(),
                argAccount.getCustAccountId());
    }

    /**
     * Creates an account modifier for the input sale line.
     * 
     * @param argSaleLine Line item that initiated the modifier to be created.
     * @param argAccountCode Type of account.
     * @param argAccountId ID of account.
     * @return Newly created account modifier.
     */
    public ICustomerItemAccountModifier addAccountModifier(ISaleReturnLineItem argSaleLine, String argAccountCode, String argAccountId) {
        ICustomerItemAccountModifier modifier =
            getFactory().addAccountModifier(argSaleLine, argAccountCode, argAccountId);
        return modifier;
    }

    /**
     * Creates a note on the argument account.
     * 
     * @param argDateProvider Used to specify entry date.
     * @param argAccount Account to add the note to.
     * @param argNoteText Text of the note.
     * @param argUserId Identifier of the user who entered the note.
     * @return Newly created account note.
     */
    public ICustomerAccountNote addAccountNote(IDateProvider argDateProvider,
            ICustomerAccount argAccount, String argNoteText, long argUserId) {
        ICustomerAccountNote accountNote =
                getFactory().addAccountNote(argDateProvider, argAccount, argNoteText);
        // The user id is recorded as the party who entered the note.
        accountNote.setEntryPartyId(argUserId);
        return accountNote;
    }

    /**
     * Creates a note on the current account of the argument account type.
     * 
     * @param argDateProvider Used to specify entry date.
     * @param argAccountType Type of the account to add the note to.
     * @param argNoteText Text of the note.
     * @param argUserId Identifier of the user who entered the note.
     * @return Newly created account note.
     */
    public ICustomerAccountNote addAccountNote(IDateProvider argDateProvider,
            ICustomerAccountType argAccountType, String argNoteText, long argUserId) {
        ICustomerAccount currentAccount = getCurrentAccount(argAccountType);
        return addAccountNote(argDateProvider, currentAccount, argNoteText, argUserId);
    }

    /**
     * Creates an account property with the input data.
     * 
     * @param argAccount Account that the property will belong to.
     * @param argPropertyCode Property's code.
     * @param argPropertyValue Property's value.
     * @return Newly created account property.
     */
    public ICustomerAccountProperty addAccountProperty(ICustomerAccount argAccount,
            String argPropertyCode, Object argPropertyValue) {
        return getFactory().addAccountProperty(argAccount, argPropertyCode, argPropertyValue);
    }

    /**
     * Creates an escrow activity entry.
     * 
     * @param argAccount Account the escrow activity affects.
     * @param argEscrowAccount Specific escrow account.
     * @param argTransaction Transaction that originated the escrow activity.
     * @return Newly created escrow activity.
     */
    public IEscrowAccountActivity addEscrowAccountActivity(ICustomerAccount argAccount,
            IEscrowAccount argEscrowAccount, IEscrowTransaction argTransaction) {
        return getFactory().addEscrowAccountActivity(argAccount, argEscrowAccount, argTransaction);
    }

    /**
     * Compares the currently committed account balance with the current balance set on the account.
     * If there is a difference, a new journal entry is added with the current transaction as its
     * host.
     * 
     * @param argAccount Account that needs to be checked for changes.
     * @param argTransaction Current transaction (for use if making a new journal entry.)
     */
    public void addJournalEntryOnChangedValue(ICustomerAccount argAccount, IPosTransaction argTransaction) {
        List<? extends ICustomerAccountJournal> journals = argAccount.getLatestJournals();
        // With no journals the baseline is a zero balance and no status. Any non-zero balance then
        // produces a first journal, and a zero balance produces none.
        BigDecimal lastBalance = BigDecimal.ZERO;
        String lastStatus = null;
        if (!journals.isEmpty()) {
            ICustomerAccountJournal mostRecentJournal = journals.get(0);
            // A null transaction skips this guard. A journal may then still be added against no
            // transaction.
            if (null != argTransaction) {
                // Check for the scenario where the transaction has already posted
                PosTransactionId transId = (PosTransactionId) argTransaction.getObjectId();
                // Index 0 is taken as the most recent journal. Returning here keeps a second
                // journal from being written for a transaction that already has one.
                if (transId.equals(mostRecentJournal.createTransactionId())) {
                    return;
                }
            }
            lastBalance = mostRecentJournal.getAccountBalance();
            // Status changes are detected only when the last journal is an item-account journal.
            // For other journals, only the balance is compared.
            if (mostRecentJournal instanceof ICustomerItemAccountJournal) {
                lastStatus = ((ICustomerItemAccountJournal) mostRecentJournal).getCustAccountStateCode();
            }
        }
        // Check for changes in account balance or system status
        if (lastBalance.compareTo(argAccount.getAccountBalance()) != 0 || (null != lastStatus
            && lastStatus.compareTo(argAccount.getCustAccountStateCode()) != 0)) {
            addAccountJournal(argAccount, argTransaction);
        }
    }

    /**
     * Creates a customer account of the input type with the argument account ID.
     * 
     * @param argDateProvider Supplies creation data for the account.
     * @param argAccountType Account code.
     * @param argAccountId Account id.
     * @param argAccountOwner Owner of the account.
     * @param argAccountClass Class of the account.
     * @param argRetailLocationId Retail location that created the account.
     * @return A newly created customer account model.
     */
    @SuppressWarnings("unchecked")
    public <T extends ICustomerAccount> T createAccount(IDateProvider argDateProvider,
            ICustomerAccountType argAccountType, String argAccountId, IParty argAccountOwner,
            Class<T> argAccountClass, long argRetailLocationId) {
        return (T) getFactory().createAccount(argDateProvider, argAccountType, argAccountId,
                argAccountOwner, argAccountClass, argRetailLocationId);
    }

    /**
     * Creates an account fee/payment line for the input amount and type.
     * 
     * @param argAmount Desired amount for the new setup fee line.
     * @param argActivityType Activity type.
     * @param argContext Sale/Return item.
     * @return New account line.
     */
    public ISaleReturnLineItem createAccountFeeOrPaymentLine(BigDecimal argAmount,
            NonPhysicalItemType argActivityType, SaleItemType argContext) {
        return getFactory().createAccountFeeOrPaymentLine(argAmount, argActivityType, argContext);
    }

    /**
     * Creates an account fee/payment return.  Modifies new line parameters relative to argOriginalLine.
     * 
     * @param argAmount Desired amount for the new tran
     * @param argActivityType NonPhysical item type
     * @param argOriginalLine Original SalesReturnLineItem
     * @return The new return line.
     */
    public ISaleReturnLineItem createAccountReturnedFeeOrPaymentLine(BigDecimal argAmount,
            NonPhysicalItemType argActivityType, ISaleReturnLineItem argOriginalLine) {
        ISaleReturnLineItem result = this.createAccountFeeOrPaymentLine(argAmount,
                argActivityType, SaleItemType.RETURN);

        // Copy original values
        String taxGroupId = ((argOriginalLine != null)
                && (argOriginalLine.getTaxGroupId() != null)) ? argOriginalLine.getTaxGroupId()
                : result.getItem().getOptions().getTaxGroupId();
        result.setTaxGroupId(taxGroupId);
        // Marked as a verified return. The original* fields below link the new line back to the
        // line it reverses.
        result.setReturnTypeCode(ReturnType.VERIFIED.name());
        if (argOriginalLine != null) {
            result.setOriginalBusinessDate(argOriginalLine.getBusinessDate());
            result.setOriginalRetailLocationId(argOriginalLine.getRetailLocationId());
            result.setOriginalTransactionSequence(argOriginalLine.getTransactionSequence());
            result.setOriginalWorkstationId(argOriginalLine.getWorkstationId());
            result.setOriginalLineItemSequence(argOriginalLine.getRetailTransactionLineItemSequence());
            // The original TLOG sequence is kept as a string property, so readers must parse it back.
            result.setStringProperty("ORIGINAL_TLOG_SEQUENCE",
                    String.valueOf(argOriginalLine.getTLogSequence()));
        }

        return result;
    }

    /**
     * Creates an escrow account for the input account.
     * 
     * @param argDateProvider Used to set created date on the escrow account.
     * @param argAccount Account the escrow account will be tied to.
     * @return Newly created escrow account.
     */
    public IEscrowAccount createEscrowAccount(IDateProvider argDateProvider,
            ICustomerAccount argAccount) {
        return getFactory().createEscrowAccount(argDateProvider, argAccount);
    }

    /**
     * Returns the difference between the input account's properties and the most recently added
     * journal entry.
     * 
     * @param argAccount Account to retrieve the balance for.
     * @return The difference between the most recent journal entry and the current balance set on
     *         the account.
     */
    public BigDecimal getAccountBalanceDifferential(ICustomerAccount argAccount) {
        BigDecimal currentBalance = argAccount.getAccountBalance();
        BigDecimal balanceDelta = currentBalance;
        List<? extends ICustomerAccountJournal> journals = argAccount.getLatestJournals();
        if (!journals.isEmpty()) {
            ICustomerAccountJournal mostRecentJournal = journals.get(0);
            // Example: a balance of 150 with a latest journal at 100 gives 50. With no journals,
            // the full current balance is returned.
            balanceDelta = balanceDelta.subtract(mostRecentJournal.getAccountBalance());
        }
        return balanceDelta;
    }

    /**
     * Calculates total of the account's fees and payements.
     * 
     * @param argAccount Input account.
     * @param argActivityType Type of activity to total, or null for all.
     * @return Calculated total.
     */
    public BigDecimal getAccountFeeAndPaymentTotal(ICustomerItemAccount argAccount, NonPhysicalItemType argActivityType) {
        BigDecimal accountTotal = BigDecimal.ZERO;
        for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
            // Details in VOID state and details on voided sale lines are both excluded. A null
            // extended amount counts as zero.
            if (detail.getRetailLineItem() instanceof ISaleReturnLineItem
                && !CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode())) {
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem) detail.getRetailLineItem();
                if (saleLine.getItem() instanceof INonPhysicalItem &&!saleLine.getVoid()) {
                    INonPhysicalItem nonPhysItem = (INonPhysicalItem) saleLine.getItem();
                    // A null activity type totals every non-physical line. Otherwise only lines
                    // whose item type matches are counted.
                    if (null == argActivityType ||
                        argActivityType.matches(nonPhysItem.getNonPhysicalItemTypeCode())) {
                        accountTotal = accountTotal.add(NumberUtils.nonNull(detail.getExtendedAmount()));
                    }
                }
            }
        }
        return accountTotal;
    }

    /**
     * Retrieves the sale return line for the argument account and fee argActivityType type that is
     * a part of the argument transaction.
     * 
     * @param argAccount Input account.
     * @param argTrans Transaction that will host the argActivityType line.
     * @return The line if it is found, null otherwise.
     */
    public ISaleReturnLineItem getAccountFeeOrPaymentLine(
            ICustomerAccount argAccount, NonPhysicalItemType argActivityType, IPosTransaction argTrans) {
        IObjectId accountId = argAccount.getObjectId();
        ISaleReturnLineItem feeOrPaymentLine = null;
        // A null transaction yields null, not an error.
        if (argTrans == null) {
            return null;
        }
        for (ISaleReturnLineItem saleLine : argTrans.getLineItems(ISaleReturnLineItem.class)) {
            // Voided and return lines are never returned. Only a sale line for a non-physical item
            // of the requested type can match.
            if (!saleLine.getVoid() && !saleLine.getReturn()) {
                if (saleLine.getItem() instanceof INonPhysicalItem) {
                    String compareType =
                            ((INonPhysicalItem) saleLine.getItem()).getNonPhysicalItemTypeCode();

                    if (argActivityType.matches(compareType)) {
                        ICustomerItemAccountModifier accountMod =
                                saleLine.getCustomerAccountModifier();
                        if (null != accountMod) {
                            // The line must carry an account modifier whose account id is
                            // equivalent to this account's object id. The first such line wins.
                            if (ObjectUtils.equivalent(accountId,
                                    accountMod.getCustomerAccountIdObject())) {
                                feeOrPaymentLine = saleLine;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return feeOrPaymentLine;
    }

    /**
     * Overloaded method, see {@link #getAccountItemTotal}.
     */
    public BigDecimal getAccountItemTotal(ICustomerItemAccount argAccount) {
        return getAccountItemTotal(argAccount, true);
    }

    /**
     * Returns the difference between the input account's items and the most recently added journal
     * entry.
     * 
     * @param argAccount Account to retrieve the balance for.
     * @return The difference between the most recent journal entry and the current balance set on
     *         the account.
     */
    public BigDecimal getAccountQuantityDifferential(ICustomerItemAccount argAccount) {
        BigDecimal currentQty = BigDecimal.ZERO;
        BigDecimal previousQty = BigDecimal.ZERO;
        // Current quantity counts only item details backed by sale lines. The previous quantity
        // adds the latest activity quantity of every detail that has activities, whatever its
        // type.
        for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
            if (isDetailItem(detail) && detail.getRetailLineItem() instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem) detail.getRetailLineItem();
                currentQty = currentQty.add(NumberUtils.nonNull(saleLine.getQuantity()));
            }
            List<ICustomerItemAccountActivity> activities =
                    new ArrayList<ICustomerItemAccountActivity>(
                            detail.getCustItemAccountActivities());
            if (!activities.isEmpty()) {
                Collections.sort(activities, new Comparator<ICustomerItemAccountActivity>() {
                    @Override
                    public int compare(ICustomerItemAccountActivity argO1,
                            ICustomerItemAccountActivity argO2) {
                        // Sorts in descending sequence order, so index 0 is the activity with the
                        // highest sequence number.
                        return (int) (argO2.getSequenceNumber() - argO1.getSequenceNumber());
                    }
                });

                ICustomerItemAccountActivity mostRecentActivity = activities.get(0);
                // Example: a detail with line quantity 3 whose latest activity recorded 2
                // contributes 3 - 2 = 1 to the differential.
                previousQty = previousQty.add(NumberUtils.nonNull(mostRecentActivity.getQuantity()));
            }
        }
        return currentQty.subtract(previousQty);
    }

    /**
     * Gets the details representing fees associated to original sale lines in the account.
     * 
     * @param argCustAccount Account contining details to search through.
     * @return The associated fees details.
     */
    public Collection<? extends ICustomerItemAccountDetail> getAssociatedFeesDetails(
            ICustomerItemAccount argCustAccount) {
        List<ICustomerItemAccountDetail> fees = new ArrayList<ICustomerItemAccountDetail>();
        List<? extends ICustomerItemAccountDetail> allDetails = argCustAccount.getCustItemAccountDetails();
        for (ICustomerItemAccountDetail detail : allDetails) {
            // Fees here are open details that are neither items nor payments. Details whose type
            // code is not a known type also pass this test.
            if (isDetailOpen(detail) && !isDetailItem(detail) 
                && !isDetailPayment(detail)) {
                fees.add(detail);
            }
        }
        return fees;
    }

    /**
     * Retrieves all child details owned by the argument parent detail.
     * 
     * @param argParentDetail Parent detail.
     * @return Collection of child details.
     */
    public Collection<? extends ICustomerItemAccountDetail> getChildDetails(ICustomerItemAccountDetail argParentDetail) {
        List<ICustomerItemAccountDetail> children = new ArrayList<ICustomerItemAccountDetail>();
        List<? extends ICustomerItemAccountDetail> allDetails =
                argParentDetail.getParentCustItemAccount().getCustItemAccountDetails();
        if (argParentDetail.getRetailLineItem() instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem =
                    (ISaleReturnLineItem) argParentDetail.getRetailLineItem();
            // Children are found through the parent line's association modifiers. Each modifier's
            // child line is matched against every detail of the same account.
            for (ILineItemAssociationModifier mod : lineItem.getLineItemAssociationModifiers()) {
                ISaleReturnLineItem childLine = mod.getChildLineItem();
                for (ICustomerItemAccountDetail detail : allDetails) {
                    // The parent itself is excluded even if an association points back at its own
                    // line.
                    if (!DaoUtils.equivalent(detail, argParentDetail)) {
                        if (DaoUtils.equivalent(childLine, detail.getRetailLineItem())) {
                            children.add(detail);
                        }
                    }
                }
            }
        }
        return children;
    }

    /**
     * Retrieves the account detail in the current edit model related to the current line item.
     * 
     * @param argLineItem Line item that will be used as context.
     * @return Found detail, null otherwise.
     */
    @SuppressWarnings("unchecked")
    public <T extends ICustomerItemAccountDetail> T getCorrespondingAccountDetail(
            IRetailTransactionLineItem argLineItem) {
        T match = null;
        if (argLineItem instanceof ISaleReturnLineItem) {
            ICustomerItemAccountModifier accountMod =
                    ((ISaleReturnLineItem) argLineItem).getCustomerAccountModifier();
            if (accountMod != null) {
                // The account is looked up in the current edit model by the modifier's code and
                // id. Lines without a modifier, or accounts that are not item accounts, give null.
                ICustomerAccountMaintModel maintModel =
                        _amProvider.get().getCurrentCustAccountModel(
                                CustomerAccountType.forName(accountMod.getCustAccountCode()),
                                accountMod.getCustAccountId());
                if (maintModel != null && maintModel.getAccount() instanceof ICustomerItemAccount) {
                    match = (T) getCorrespondingAccountDetail(argLineItem,
                            (ICustomerItemAccount) maintModel.getAccount());
                }
            }
        }
        return match;
    }

    /**
     * Retrieves the account detail for the supplied line item.
     * 
     * @param argLineItem Line item that serves as context.
     * @param argAccount Account to search for the detail.
     * @return Found detail, null otherwise.
     */
    @SuppressWarnings("unchecked")
    public <T extends ICustomerItemAccountDetail> T getCorrespondingAccountDetail(
            IRetailTransactionLineItem argLineItem, ICustomerItemAccount argAccount) {
        T match = null;
        for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
            // Matching uses DaoUtils.equivalent on the lines, and the first equivalent detail is
            // returned.
            if (DaoUtils.equivalent(detail.getRetailLineItem(), argLineItem)) {
                match = (T) detail;
                break;
            }
        }
        return match;
    }

    /**
     * Retrieves the corresponding transaction line.
     * 
     * @param argAccountDetail Account detail to find the line for.
     * @param argTrans Transaction containing the supplied detail.
     * @return Associated transaction line.
     */
    @SuppressWarnings("unchecked")
    public <T extends IRetailTransactionLineItem> T getCorrespondingLineItem(
            ICustomerItemAccountDetail argAccountDetail, IPosTransaction argTrans) {
        T match = null;
        // No early exit here, so when several sale lines are equivalent, the last one in the
        // transaction is returned.
        for (ISaleReturnLineItem saleLine : argTrans.getLineItems(ISaleReturnLineItem.class)) {
            if (DaoUtils.equivalent(saleLine, argAccountDetail.getRetailLineItem())) {
                match = (T) saleLine;
            }
        }
        return match;
    }

    /**
     * Retrieves the current edit version of the argument account type's account.
     * 
     * @param argAccountType Type for retrieve the account for.
     * @return The edit version of the account.
     */
    public <T extends ICustomerAccount> T getCurrentAccount(
            ICustomerAccountType argAccountType) {
        ICustomerAccountMaintModel currentEditModel = _amProvider.get()
            .getCurrentCustAccountModel(argAccountType);
        return (null == currentEditModel ? null
            : (T) currentEditModel.getAccount());
    }

    /**
     * Retrieves the current edit version of the argument account type's account.
     * 
     * @param argAccountType Type for retrieve the account for.
     * @param argCustAccountId Id of the account.
     * @return The edit version of the account.
     */
    public <T extends ICustomerAccount> T getCurrentAccount(
            ICustomerAccountType argAccountType, String argCustAccountId) {
        ICustomerAccountMaintModel currentEditModel = _amProvider.get()
            .getCurrentCustAccountModel(argAccountType, argCustAccountId);
        return (null == currentEditModel ? null
            : (T) currentEditModel.getAccount());
    }

    /**
     * Produces a description (from the argument CustomerItemAccountDetail & WS id) for outputting
     * to the reports (ejournal).
     * 
     * @param argCustomerItemAccountDetail The detail to "get details" about.
     * @param argWorkstationId WS (needed for modifying the displayed description(s))
     * @return The description of the detail.
     */
    public IFormattable getCustomerItemAccountDetailDescription(
            ICustomerItemAccountDetail argCustomerItemAccountDetail, Long argWorkstationId) {
        IRetailTransactionLineItem retailLineItem =
                argCustomerItemAccountDetail.getRetailLineItem();
        if (retailLineItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem = ((ISaleReturnLineItem) retailLineItem);
            // Text the operator entered takes precedence and is used as a literal. Otherwise the
            // item's description is used.
            return StringUtils.isEmpty(lineItem.getEnteredDescription())
                    ? _formattableFactory.getSimpleFormattable(
                            lineItem.getItem().getDescription()) : _formattableFactory.getLiteral(
                            lineItem.getEnteredDescription());
        } else if (retailLineItem instanceof ITenderLineItem) {
            return _tenderHelper.getTenderDescription((ITenderLineItem) retailLineItem,
                    argWorkstationId);
        }
        // Lines that are neither sale nor tender lines produce an empty description, never null.
        return IFormattable.EMPTY;
    }

    /**
     * Retrieves the dollar value representing the amount of money in the argument account available
     * to be escrowed -- often significantly less than account balance.
     * <p/>
     * Calculates escrowable amount based on the following rules:
     * <ul>
     * <li>Voided transactions are worthless.</li>
     * <li>Payments in non-completed transactions are subtracted from the escrowable amount.</li>
     * <li>Any other deposit or fee in a non-completed transaction makes the escrowable amount
     * zero.</li>
     * <li>Setup fees in completed transactions are included only when requested.</li>
     * </ul>
     * 
     * @param argAccount The input account.
     * @param argIncludeSetupFee Indicates whether to include the setup fee.
     * @return The amount of the argument account that can be forfeit to the store.
     */
    public BigDecimal getEscrowableAmount(ICustomerAccount argAccount, boolean argIncludeSetupFee) {
        BigDecimal escrowableAmount = BigDecimal.ZERO;
        if (argAccount instanceof ICustomerItemAccount) {
            ICustomerItemAccount account = (ICustomerItemAccount) argAccount;
            // The starting amount is the active payments, but only when they are positive.
            // Otherwise it starts at zero.
            if (NumberUtils.isPositive(account.getActiveAccountPayments())) {
                escrowableAmount = account.getActiveAccountPayments();
            }

            // Adjust the escrowable money from the payments, deposits and fees on the account.
            List<ICustomerItemAccountDetail> details = account.getCustItemAccountDetails();
            Map<PosTransactionId, DefaultTransactionSummaryModel> transSummaryCache =
                    new HashMap<PosTransactionId, DefaultTransactionSummaryModel>();
            // The result depends on detail order. A non-payment detail on an incomplete
            // transaction resets the amount to zero, but later details can still subtract from it
            // or add to it again.
            for (ICustomerItemAccountDetail detail : details) {
                IRetailTransactionLineItem transLine = detail.getRetailLineItem();
                String typeCode = detail.getTypeCode();
                boolean isVoid = transLine.getVoid();
                // Details on voided lines are skipped entirely. Only payment, payment tender,
                // deposit, setup fee and shipping fee details affect the amount.
                if (!isVoid && (CustomerItemAccountDetailType.PAYMENT.matches(typeCode) ||
                        CustomerItemAccountDetailType.PAYMENT_TENDER.matches(typeCode) ||
                        CustomerItemAccountDetailType.DEPOSIT.matches(typeCode) ||
                        CustomerItemAccountDetailType.SETUP_FEE.matches(typeCode) ||
                        CustomerItemAccountDetailType.SHIPPING_FEE.matches(typeCode))) {
                    // If this is a setup fee then use the amount of the sale line.
                    BigDecimal extendedAmount =
                            (CustomerItemAccountDetailType.SETUP_FEE.matches(typeCode) &&
                            transLine instanceof ISaleReturnLineItem) ? ((ISaleReturnLineItem) transLine).getExtendedAmount()
                                    : detail.getExtendedAmount();
                    // The id is rebuilt from the line's key fields so it can serve as the cache
                    // key and query criterion. Lines from the same transaction therefore share one
                    // lookup.
                    PosTransactionId transId = new PosTransactionId();
                    transId.setOrganizationId(transLine.getOrganizationId());
                    transId.setBusinessDate(transLine.getBusinessDate());
                    transId.setTransactionSequence(transLine.getTransactionSequence());
                    transId.setWorkstationId(transLine.getWorkstationId());
                    transId.setRetailLocationId(transLine.getRetailLocationId());

                    // The cache lasts only for this call, so each transaction is queried at most
                    // once per calculation.
                    DefaultTransactionSummaryModel originalTrans = transSummaryCache.get(transId);
                    if (originalTrans == null) {
                        IQueryResultList<DefaultTransactionSummaryModel> result =
                                _transactionSearchHelper.runQuery(new TransactionSearchCriteria(
                                        transId));
                        // When the lookup finds no transaction, or more than one, nothing is
                        // cached and the summary stays null. That detail then neither subtracts
                        // nor adds. An ambiguous transaction is queried again for each of its
                        // details.
                        if (result.size() == 0) {
                            LOG.error("Original transaction missing!.");
                        } else if (result.size() == 1) {
                            originalTrans = result.get(0);
                            transSummaryCache.put(transId, originalTrans); // lets store it in the
                                                                           // cache
                        } else {
                            LOG.error("The query return more than 1 result. (This is not valid)");
                        }
                    }

                    // Void transactions are worthless.
                    if (null != originalTrans
                            && (!TransactionStatus.COMPLETE.matches(originalTrans.getTransactionStatusCodeStringOnly()) || originalTrans.getPostVoid())) {
                        // Payments on not-completed trans are worthless. They must be forfeited
                        if (CustomerItemAccountDetailType.PAYMENT_TENDER.matches(typeCode) ||
                                CustomerItemAccountDetailType.PAYMENT.matches(typeCode)) {
                            // Example: payments of 80 with a 30 payment on a suspended transaction
                            // leave 50 escrowable.
                            escrowableAmount = escrowableAmount.subtract(extendedAmount);
                        } else {
                            // Any other detail on a not-completed transaction leaves nothing to escrow.
                            escrowableAmount = BigDecimal.ZERO;
                        }
                    } else if (null != originalTrans
                            && TransactionStatus.COMPLETE.matches(originalTrans.getTransactionStatusCodeStringOnly())
                            && CustomerItemAccountDetailType.SETUP_FEE.matches(typeCode)
                            && NumberUtils.isPositive(extendedAmount) && argIncludeSetupFee) {
                        escrowableAmount = escrowableAmount.add(extendedAmount);
                    }
                }
            }
        }
        // Fall back to a negative account balance
        if (NumberUtils.isZeroOrNull(escrowableAmount)) {
            if (NumberUtils.isNegative(argAccount.getAccountBalance())) {
                escrowableAmount = argAccount.getAccountBalance().abs();
            }
        }
        return escrowableAmount;
    }

    /**
     * Returns the amount total of a customer account, including taxes, shipping, etc...
     * 
     * @param argAccount Input customer account.
     * @param argIncludeFees Flag indicating whether to include fees in the item total or not.
     * @return Item total.
     */
    public BigDecimal getItemAmountTotal(ICustomerItemAccount argAccount, boolean argIncludeFees) {
        BigDecimal itemTotal = BigDecimal.ZERO;
        List<ICustomerItemAccountDetail> itemList =
                new ArrayList<ICustomerItemAccountDetail>();
        for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
            if (isDetailItem(detail)  ||
                (argIncludeFees && isDetailFee(detail))) {
                // Only details in a new state are summed. Voided lines still add their amount here
                // but are left out of the list used for tax.
                if (CustomerItemAccountDetailStateType.forName(detail.getStateCode()).isNew()) {
                    if (null != detail.getExtendedAmount()) {
                        itemTotal = itemTotal.add(detail.getExtendedAmount());
                        if (!detail.getRetailLineItem().getVoid()) {
                            itemList.add(detail);
                        }
                    } else if (null != detail.getUnitPrice() && null != detail.getQuantity()) {
                        itemTotal =
                                itemTotal.add(detail.getUnitPrice().multiply(detail.getQuantity()));
                        if (!detail.getRetailLineItem().getVoid()) {
                            itemList.add(detail);
                        }
                    }
                }
            }
        }
        // Taxes are applied only when at least one non-void detail was collected. Otherwise the
        // untaxed sum is returned.
        if (!itemList.isEmpty()) {
            itemTotal = _taxHelper.addTaxesToNetAmt(itemTotal,
                    _taxHelper.getTaxSummary(itemList, true));
        }
        return itemTotal;
    }

    /**
     * Retrieves all details with input state and type codes, if any.
     * 
     * @param argAccount Input customer account.
     * @param argItemType Type code to match.
     * @return Matched details, if any.
     */
    @SuppressWarnings("unchecked")
    public <T extends ICustomerItemAccountDetail> Collection<? extends T> getItemDetailsForType(
            ICustomerItemAccount argAccount, CustomerItemAccountDetailType argItemType) {
        Collection<T> openDetails = new ArrayList<T>();
        for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
            if (!CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode())
                    && argItemType.matches(detail.getTypeCode())) {
                openDetails.add((T) detail);
            }
        }
        return openDetails;
    }

    /**
     * Returns the quantity total of a customer account.
     * 
     * @param argAccount Input customer account.
     * @param argIncludeFees Flag indicating whether to include fees in the quantity total or not.
     * @return Item total.
     */
    public BigDecimal getItemQuantityTotal(ICustomerItemAccount argAccount, boolean argIncludeFees) {
        BigDecimal itemTotal = BigDecimal.ZERO;
        for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
            // With fees requested, every non-payment detail counts, including unknown types.
            // Without the flag, only items count.
            if (isDetailItem(detail) || (argIncludeFees && !( isDetailItem(detail) || isDetailPayment(detail)))) {
                if (CustomerItemAccountDetailStateType.forName(detail.getStateCode()).isNew()) {
                    itemTotal = itemTotal.add(detail.getQuantity());
                }
            }
        }
        return itemTotal;
    }

    /**
     * Retrieves the date of that last account payment.
     * 
     * @param argAccount Input customer account.
     * @return Date object for the last account payment, if found.
     */
    public Date getLastPaymentDate(ICustomerAccount argAccount) {
        Date lastPaymentDate = null;
        if (argAccount instanceof ICustomerItemAccount) {
            ICustomerItemAccount account = (ICustomerItemAccount) argAccount;
            List<ICustomerItemAccountDetail> details =
                    new ArrayList<ICustomerItemAccountDetail>(account.getCustItemAccountDetails());
            Collections.sort(details, new Comparator<ICustomerItemAccountDetail>() {
                @Override
                public int compare(ICustomerItemAccountDetail argO1,
                        ICustomerItemAccountDetail argO2) {
                    // Sorts by detail number, highest first, so the first matching payment below
                    // is the most recently numbered one.
                    return (int) (argO2.getCustAccountDetailNum() - argO1.getCustAccountDetailNum());
                }
            });
            for (ICustomerItemAccountDetail detail : details) {
                // Payment refunds and VOID details are skipped. The result is null when no payment
                // exists or the account is not an item account.
                if (isAccountDetailPayment(detail)
                        && !CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode())) {
                    lastPaymentDate = detail.getOrigItemAddDate();
                    break;
                }
            }
        }
        return lastPaymentDate;
    }

    /**
     * Returns the quantity total of open account details.
     * 
     * @param argAccount Input customer account.
     * @return Item total.
     */
    public BigDecimal getOpenAccountDetailQuantity(ICustomerItemAccount argAccount) {
        BigDecimal openQuantity = BigDecimal.ZERO;
        for (ICustomerItemAccountDetail openDetail : getOpenAccountDetails(argAccount, true)) {
            if (openDetail.getRetailLineItem() instanceof ISaleReturnLineItem) {
                CustomerItemAccountDetailType type =
                        CustomerItemAccountDetailType.forName(openDetail.getTypeCode());
                // Only item details backed by sale lines contribute, and a null line quantity
                // counts as zero.
                if (null != type &&
                    type.isItem()) {
                    ISaleReturnLineItem saleLine =
                            (ISaleReturnLineItem) openDetail.getRetailLineItem();
                    openQuantity =
                            openQuantity.add(NumberUtils.nonNull(saleLine.getQuantity()));
                }
            }
        }
        return openQuantity;
    }

    /**
     * Gets the open accounts of a type that the register manages in the current transaction.
     *
     * @param argType the account type
     * @return their models (empty if none)
     */
    public List<ICustomerAccountMaintModel> getManagedMaintModels(ICustomerAccountType argType) {
        return _amProvider.get().getCustomerAccountModels(argType, false);
    }

    /**
     * Retrieves the details base on the exclude payment flag.
     * 
     * @param argAccount Input customer account.
     * @param argExcludePayments Flag indicating whether the payment details should be excluded from
     *        the results.
     * @return Input customer account details.
     */
    @SuppressWarnings("unchecked")
    public <T extends ICustomerItemAccountDetail> List<T> getOpenAccountDetails(
            ICustomerItemAccount argAccount, boolean argExcludePayments) {
        List<T> openDetails = new ArrayList<T>();
        for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
            if (isDetailOpen(detail)) {
                boolean addToResults = true;
                // Payments are dropped only when asked. Open state is always required.
                if (argExcludePayments) {
                    addToResults &= !isDetailPayment(detail);
                }
                if (addToResults) {
                    openDetails.add((T) detail);
                }
            }
        }
        return openDetails;
    }

    /**
     * Retrieves all account lines associated with the argument.
     * 
     * @param argAccount Input account.
     * @return All associated account lines (not void & current state).
     */
    public <T extends IRetailTransactionLineItem> List<T> getOpenAccountLines(
            ICustomerItemAccount argAccount) {
        return getOpenAccountLines(argAccount, false);
    }

    /**
     * Retrieves all account lines associated with the argument.
     * 
     * @param argAccount Input account.
     * @param argExcludePayments Flag indicating whether payment lines should be excluded from the
     *        results.
     * @return All associated account lines (not void & current state).
     */
    @SuppressWarnings("unchecked")
    public <T extends IRetailTransactionLineItem> List<T> getOpenAccountLines(
            ICustomerItemAccount argAccount, boolean argExcludePayments) {
        List<T> openAccountLines = new ArrayList<T>();
        for (ICustomerItemAccountDetail detail : getOpenAccountDetails(argAccount,
                argExcludePayments)) {
            // Open details without a line are silently skipped.
            if (null != detail.getRetailLineItem()) {
                openAccountLines.add((T) detail.getRetailLineItem());
            }
        }
        return openAccountLines;
    }

    /**
     * Returns null for lines never recorded, and for lines recorded before the map was cleared by
     * a change of transaction.
     */
    public ISaleReturnLineItem getOriginalSaleItem(
            ISaleReturnLineItem argCurrentItem) {
        return _itemsMap.get(argCurrentItem);
    }

    /**
     * Retrieves the parent detail for the supplied child detail.
     * 
     * @param argChildDetail Child detail for finding the parent detail.
     * @return Associated parent detail, if any.
     */
    public ICustomerItemAccountDetail getParentDetail(ICustomerItemAccountDetail argChildDetail) {
        ICustomerItemAccountDetail parent = null;
        List<? extends ICustomerItemAccountDetail> allDetails =
                argChildDetail.getParentCustItemAccount().getCustItemAccountDetails();
        if (argChildDetail.getRetailLineItem() instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem =
                    (ISaleReturnLineItem) argChildDetail.getRetailLineItem();
            for (ILineItemAssociationModifier mod : lineItem.getLineItemAssociationModifiers()) {
                ISaleReturnLineItem parentLine = mod.getParentLine();
                for (ICustomerItemAccountDetail detail : allDetails) {
                    if (!DaoUtils.equivalent(detail, argChildDetail)) {
                        // Returns the first detail whose line is a parent in any association
                        // modifier of the child line. The child detail itself is skipped.
                        if (DaoUtils.equivalent(parentLine, detail.getRetailLineItem())) {
                            parent = detail;
                            return parent;
                        }
                    }
                }
            }
        }
        return parent;
    }

    /**
     * Generates an appropriate payment amount for the argument account and pickup amount. Factors
     * in percentages, minimum, and existing payments.
     * 
     * @param argAccount Input account.
     * @param argPickupAmount The amount to be used for the pay off amount.
     * @return The payment amount.
     */
    public BigDecimal getSuggestedPaymentAmount(ICustomerItemAccount argAccount,
            BigDecimal argPickupAmount) {
        BigDecimal suggestedPayment = BigDecimal.ZERO;
        // Only a positive pickup amount produces a suggestion. Zero, negative or null input
        // returns zero.
        if (NumberUtils.isPositive(argPickupAmount)) {
            BigDecimal discretionaryPayments = argAccount.getActiveAccountPayments();
            BigDecimal unfundedPickupAmount = argPickupAmount.subtract(discretionaryPayments);
            // Worked example: pickup 100 with active payments 30 leaves 70 unfunded, so the branch
            // below runs. With a minimum payment of 40, the result is 40 - 30 = 10, then min(10,
            // max(100, balance)) = 10. If the payments already cover the pickup, the pickup amount
            // itself is suggested.
            suggestedPayment = argPickupAmount;
            // If the pick amount was not funded we do not want to bypass the payment amount to
            // pickup the item (Favor money from discretionary payments first before pulling money
            // from pickup lines
            if (NumberUtils.isPositive(unfundedPickupAmount)) {
                ICustomerAccountType accountType =
                        CustomerAccountType.forName(argAccount.getCustAccountCode());
                // An account code with no known type skips both the fixed and the percentage
                // rules. The suggestion then starts from the pickup amount before the subtraction.
                if (accountType != null) {
                    // Do this to ensure we get a payment amount
                    boolean useFixedPayment =
                            !NumberUtils.isZeroOrNull(accountType.getMinimumPaymentAmount());
                    if (useFixedPayment) {
                        suggestedPayment = accountType.getMinimumPaymentAmount();
                    } else {
                        BigDecimal paymentPercent =
                                NumberUtils.nonNull(accountType.getPaymentPercentage());
                        BigDecimal openAccountValue = getAccountItemTotal(argAccount, false);
                        // Percentage path: open value 200 at 25 percent gives 200 * 25 / 100 =
                        // 50.00. This is rounded half-up to two places and then to the currency
                        // scale. With payments of 60 the later subtraction gives -10, which the
                        // final check turns into zero.
                        suggestedPayment = _commonHelper.roundCurrency(openAccountValue
                                .multiply(paymentPercent).divide(NumberUtils.HUNDRED, 2,
                                        RoundingMode.HALF_UP));
                    }
                }
                // remove the funds already paid for the item(s)
                suggestedPayment = suggestedPayment.subtract(discretionaryPayments);
                // limit it to the larger of the pickup amount and the account balance
                suggestedPayment =
                        suggestedPayment.min(argPickupAmount.max(argAccount.getAccountBalance()));
            }
        }
        // Negative or zero results are never suggested. A non-positive pickup amount always yields
        // zero.
        return NumberUtils.isPositive(suggestedPayment) ? suggestedPayment : BigDecimal.ZERO;
    }

    /**
     * Calculate the maximum tax rounding that would be allowed for the given customer account.
     * 
     * @param argAccount Input customer account.
     * @return the max allowed rounding.
     */
    public BigDecimal getTaxRoundingMaximumAmount(ICustomerAccount argAccount) {
        BigDecimal result = BigDecimal.ZERO;
        if (argAccount instanceof ICustomerItemAccount) {
            int itemsCount = 0;
            ICustomerItemAccount account = (ICustomerItemAccount) argAccount;
            // Authority ids are collected across every item of the account, so an authority that
            // taxes several items is counted once.
            Set<String> activeTaxAuth = new HashSet<String>();
            for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
                if (CustomerItemAccountDetailType.ITEM.matches(detail.getTypeCode())
                        && !isDetailCancelled(detail)) {
                    IRetailTransactionLineItem lineItem = detail.getRetailLineItem();
                    if (lineItem instanceof ISaleReturnLineItem) {
                        boolean sales = false;
                        for (ISaleTaxModifier taxMod : ((ISaleReturnLineItem) lineItem).getTaxModifiers()) {
                            TaxGroupRule tgr = _taxHelper.getTaxGroupRule(taxMod.getTaxGroupId(),
                                    taxMod.getTaxLocationId(), taxMod.getTaxRuleSequence());
                            ITaxStrategy taxStrategy =
                                    _taxStrategyFactory.createTaxStrategy(tgr.getTaxTypeCode());
                            // Only tax that is added on top of the price counts toward rounding.
                            // Tax-inclusive strategies and modifiers without an authority leave
                            // the item uncounted.
                            if (!taxStrategy.isPriceTaxInclusive() &&
                                taxMod.getAuthorityId() != null) {
                                sales = true;
                                activeTaxAuth.add(taxMod.getAuthorityId());
                            }
                        }
                        // An item counts once however many qualifying tax modifiers it carries.
                        if (sales) {
                            itemsCount++;
                        }
                    }
                }
            }
            // Integer division truncates before the multiply. With 5 taxed items and 2 authorities
            // this is 5 / 2 = 2, then 2 * 2 = 4 units. A single taxed item always gives zero
            // allowed rounding.
            BigDecimal allowedRounding =
                new BigDecimal(itemsCount / 2 * activeTaxAuth.size());
            BigDecimal decimalDivide =
                new BigDecimal(10).pow(_commonHelper.getCurrencyScale());
            // Converts whole minor units into a currency amount. With currency scale 2, 4 / 10^2 =
            // 0.04. The divisor is a power of ten, so the exact divide always terminates and needs
            // no rounding mode.
            result = allowedRounding.divide(decimalDivide);
        }
        return result;
    }

    /**
     * Indicates whether the input activity belongs to the argument transaction.
     * 
     * @param argActivity Activity being checked.
     * @param argTrans Transaction containing the activity, if any.
     * @return True if found, false otherwise.
     */
    public boolean isAccountActivityIn(ICustomerItemAccountActivity argActivity,
            IPosTransaction argTrans) {
        // The activity's transaction id is compared with the object id of the transaction.
        // Equality decides membership.
        PosTransactionId activityTransId = argActivity.createTransactionId();
        return activityTransId.equals(argTrans.getObjectId());
    }

    /**
     * Indicates whether the account is cancelled or any of its details are cancelled or not.
     * @param argAccount Account to check status
     * @return true it the account is cancelled, false otherwise
     */
    public boolean isAccountCancelled(ICustomerAccount argAccount) {
        // A void account is always cancelled. An open account is never reported cancelled, even if
        // some of its details are cancelled.
        boolean cancelled = isAccountVoid(argAccount);
        if (!cancelled && !isAccountOpen(argAccount)) {
            if (argAccount instanceof ICustomerItemAccount) {
                ICustomerItemAccount account = (ICustomerItemAccount) argAccount;
                for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
                    // For an account that is neither void nor open, a single cancelled detail is
                    // enough.
                    cancelled |= isDetailCancelled(detail);
                    if (cancelled) {
                        break;
                    }
                }
            }
        }
        return cancelled;
    }

    /**
     * Indicates that the line is an account credit tender line.
     * 
     * @param argTenderLine Tender line in question.
     * @return True if it credits an account, false otherwise.
     */
    public boolean isAccountCreditTenderLine(ITenderLineItem argTenderLine) {
        return TenderCategory.ACCOUNT_CREDIT.matches(_tenderHelper.getTenderByLine(argTenderLine,
                Long.valueOf(argTenderLine.getWorkstationId()), "").getTenderTypecode());
    }

    /**
     * Validates that the argument detail is originally from the argument transaction.
     * 
     * @param argTrans Transaction to expect the detail to be a part of.
     * @param argDetail Input detail.
     * @return True if originated in input transaction, false otherwise.
     */
    public boolean isAccountDetailNew(IPosTransaction argTrans,
            ICustomerItemAccountDetail argDetail) {
        // A detail is new only when it was created by exactly this transaction.
        PosTransactionId detailTransId = argDetail.createTransactionId();
        return detailTransId.equals(argTrans.getObjectId());
    }

    /**
     * Indicates whether the detail is funds applied to the account (a payment that is not a
     * payment refund).
     * 
     * @param argDetail Input account detail.
     * @return True if payment, false otherwise.
     */
    public boolean isAccountDetailPayment(ICustomerItemAccountDetail argDetail) {
        // Payment refunds are payment details but are not counted as funds applied.
        return isDetailPayment(argDetail) &&
                !CustomerItemAccountDetailType.PAYMENT_REFUND.matches(argDetail.getTypeCode());
    }

    /**
     * Indicates whether the sale line represents a customer account line or not.
     * 
     * @param argLineItem Line to check.
     * @return True if account line, false otherwise.
     */
    public boolean isAccountLine(IRetailTransactionLineItem argLineItem) {
        boolean accountLine = false;
        if (argLineItem instanceof ISaleReturnLineItem) {
            ICustomerItemAccountModifier accountMod =
                    ((ISaleReturnLineItem) argLineItem).getCustomerAccountModifier();
            accountLine = accountMod != null;
        }
        return accountLine;
    }

    /**
     * Indicates whether the argument account was modified in the input transaction.
     * 
     * @param argAccountType Type of the account being checked for modifications.
     * @param argTrans Input transaction.
     * @return True if the account was in the argument transaction, false otherwise.
     */
    public boolean isAccountModifiedInTrans(ICustomerAccountType argAccountType,
            IPosTransaction argTrans) {
        // Checks the account in the current edit model for this type. Non-item accounts, or no
        // account, always report no changes.
        ICustomerAccount currentAccount = getCurrentAccount(argAccountType);
        boolean anyChanges = false;
        if (currentAccount instanceof ICustomerItemAccount) {
            ICustomerItemAccount itemAccount = (ICustomerItemAccount) currentAccount;
            for (ICustomerItemAccountDetail detail : itemAccount.getCustItemAccountDetails()) {
                for (ICustomerItemAccountActivity activity : detail.getCustItemAccountActivities()) {
                    if (isAccountActivityIn(activity, argTrans)) {
                        anyChanges = true;
                        break;
                    }
                }
                if (anyChanges) {
                    break;
                }
            }
        }
        return anyChanges;
    }

    /**
     * Determines if the given customer account is open or not.
     * 
     * @param argAccount the customer account
     * @return Whether the customer account is open or not
     */
    public boolean isAccountOpen(ICustomerAccount argAccount) {
        CustomerAccountStateType state =
                CustomerAccountStateType.forName(argAccount.getCustAccountStateCode());
        // An unknown or null state code is treated as not open.
        return state != null && state.isOpen();
    }

    /**
     * Determines if the given customer account is void or not.
     * 
     * @param argAccount the customer account
     * @return Whether the customer account is void or not
     */
    public boolean isAccountVoid(ICustomerAccount argAccount) {
        CustomerAccountStateType state =
                CustomerAccountStateType.forName(argAccount.getCustAccountStateCode());
        // An unknown state code gives a null state here, which is never VOID.
        return CustomerAccountStateType.VOID.equals(state);
    }

    /**
     * Indicates whether the argument detail is in the specified cancelled state.
     * 
     * @param argDetail Account detail.
     * @return True if cancelled, false otherwise.
     */
    public boolean isDetailCancelled(ICustomerItemAccountDetail argDetail) {
        CustomerItemAccountDetailStateType state =
                CustomerItemAccountDetailStateType.forName(argDetail.getStateCode());
        return CustomerItemAccountDetailStateType.CANCEL.equals(state);
    }

    /**
     * Indicates whether the account detail is a fee or not.
     * 
     * @param argDetail Input detail.
     * @return True if fee, false otherwise.
     */
    public boolean isDetailFee(ICustomerItemAccountDetail argDetail) {
        CustomerItemAccountDetailType type =
                CustomerItemAccountDetailType.forName(argDetail.getTypeCode());
        // Unknown type codes are never fees. The same rule holds for items and payments below.
        return null != type && type.isFee();
    }

    /**
     * Indicates whether the account detail is an item or not.
     * 
     * @param argDetail Input detail.
     * @return True if item, false otherwise.
     */
    public boolean isDetailItem(ICustomerItemAccountDetail argDetail) {
        CustomerItemAccountDetailType type =
                CustomerItemAccountDetailType.forName(argDetail.getTypeCode());
        return null != type && type.isItem();
    }

    /**
     * Indicates whether the argument detail is open.
     * 
     * @param argDetail Account detail.
     * @return True if open, false otherwise.
     */
    public boolean isDetailOpen(ICustomerItemAccountDetail argDetail) {
        CustomerItemAccountDetailStateType state =
                CustomerItemAccountDetailStateType.forName(argDetail.getStateCode());
        // An unknown state code is never open.
        return state != null && state.isOpen();
    }

    /**
     * Indicates whether the account detail is a payment or not.
     * 
     * @param argDetail Input detail.
     * @return True if payment, false otherwise.
     */
    public boolean isDetailPayment(ICustomerItemAccountDetail argDetail) {
        CustomerItemAccountDetailType type =
                CustomerItemAccountDetailType.forName(argDetail.getTypeCode());
        return null != type && type.isPayment();
    }

    /**
     * Indicates whether the argument detail is in picked state.
     * 
     * @param argDetail Account detail.
     * @return True if picked, false otherwise.
     */
    public boolean isDetailPicked(ICustomerItemAccountDetail argDetail) {
        CustomerItemAccountDetailStateType state =
                CustomerItemAccountDetailStateType.forName(argDetail.getStateCode());
        return CustomerItemAccountDetailStateType.PICKUP.equals(state);
    }

    /**
     * Uses the ID to validate persistence.
     * 
     * @param argAccountId Input ID of the account.
     * @return False if retrieving from the database produces a null, otherwise true.
     */
    public boolean isExistingAccount(CustomerAccountId argAccountId) {
        // False also results when the lookup fails with an error, not only when the account is
        // absent.
        return retrieveAccount(argAccountId) != null;
    }

    /**
     * Uses the account type and id to validate persistence.
     * 
     * @param argAccountType Account type portion of the account's id.
     * @param argAccountId Account id portion of the account's id.
     * @return False if retrieving from the database produces a null, otherwise true.
     */
    public boolean isExistingAccount(ICustomerAccountType argAccountType, String argAccountId) {
        return retrieveAccount(argAccountType, argAccountId) != null;
    }

    /**
     * Indicates whether the argument transaction is the latest one for the input account.
     * 
     * @param argAccount Account to compare transactions against.
     * @param argTrans Input transaction.
     * @return True if the latest transaction, false otherwise.
     */
    public boolean isLatestTransaction(ICustomerAccount argAccount, IPosTransaction argTrans) {
        IPosTransaction latestTrans = retrieveLatestTransaction(argAccount);
        // A transaction with no latest transaction found is never reported as latest.
        return latestTrans != null && DaoUtils.equivalent(argTrans, latestTrans);
    }

    /**
     * Attempts to retrieve the customer account for the argument ID from the data layer.
     * 
     * @param argAccountId Input account ID.
     * @return Found account, null otherwise.
     */
    @SuppressWarnings("unchecked")
    public <T extends ICustomerAccount> T retrieveAccount(CustomerAccountId argAccountId) {
        T result = null;
        try {
            // A missing account is logged at debug level, and any other failure at error level.
            // Both return null, so callers cannot tell not-found from an error.
            result = (T) DataFactory.getObjectById(argAccountId);
        } catch (ObjectNotFoundException ex) {
            LOG.debug(ex);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
        return result;
    }

    /**
     * Attempts to retrieve the customer account for the argument account type & id from the data
     * layer.
     * 
     * @param argAccountType Type of account to retrieve.
     * @param argAccountId Account id.
     * @return Found account, null otherwise.
     */
    public <T extends ICustomerAccount> T retrieveAccount(ICustomerAccountType argAccountType, String argAccountId) {
        CustomerAccountId accountId = new CustomerAccountId();
        // The type's name is used as the account code part of the composite id.
        accountId.setCustAccountCode(argAccountType.getName());
        accountId.setCustAccountId(argAccountId);
        return retrieveAccount(accountId);
    }

    /**
     * Retrieves the accounts referenced in the supplied transaction.
     * 
     * @param argTrans Transaction to check for account references.
     * @return The found accounts, if any.
     */
    public <T extends ICustomerAccount> Collection<? extends T> retrieveAccounts(IPosTransaction argTrans) {
        Collection<T> results = new ArrayList<T>();
        Collection<CustomerAccountId> accounts = new ArrayList<CustomerAccountId>();
        for (ISaleReturnLineItem saleLine : argTrans.getLineItems(ISaleReturnLineItem.class)) {
            // Voided lines and lines without an account modifier are ignored.
            if (!saleLine.getVoid() &&saleLine.getCustomerAccountModifier() != null) {
                    ICustomerItemAccountModifier mod = saleLine.getCustomerAccountModifier();
                    CustomerAccountId accountId = mod.getCustomerAccountIdObject();
                    // Each account id is fetched at most once per transaction. Ids whose account
                    // is not found are still remembered, so they are not retried, and results keep
                    // first-appearance order.
                    if (!accounts.contains(accountId)) {
                        accounts.add(accountId);
                        T account = retrieveAccount(accountId);
                        if (account != null) {
                            results.add(account);
                        }
                    }
                }
        }
        return results;
    }

    /**
     * Retrieves the latest POS transaction which is referenced by the argument account.
     * 
     * @param argAccount Account to check for transactions.
     * @return The latest transaction found, if any.
     */
    public IPosTransaction retrieveLatestTransaction(ICustomerAccount argAccount) {
        IPosTransaction latestTrans = null;
        if (argAccount instanceof ICustomerItemAccount) {
            // Item accounts are resolved from detail line end times rather than from journals.
            latestTrans = getLatestTransactionImpl((ICustomerItemAccount) argAccount);
        } else {
            // Non-item accounts walk their journals in list order and take the first transaction
            // that exists and is not post-voided.
            for (ICustomerAccountJournal journal : argAccount.getLatestJournals()) {
                IPosTransaction trans =
                        TransactionHelper.searchTransaction(journal.createTransactionId());
                if (trans != null) {
                    if (!trans.getPostVoid()) {
                        latestTrans = trans;
                        break;
                    }
                }
            }
        }
        return latestTrans;
    }

    /**
     * Retrieves all accounts from the data layer matching the input parameters.
     * 
     * @param argParams Search parameters.
     * @param argRetailLocationId ID of the local retail location.
     * @return Found accounts.
     */
    public Collection<? extends CustAccountSearchResult> searchForAccounts(
            CustAccountSearchModel argParams, long argRetailLocationId) {
        // Starts as an empty list, so the result is never null. Failures and not-found both return
        // it empty.
        Collection<? extends CustAccountSearchResult> results =
                Collections.<CustAccountSearchResult> emptyList();
        try {
            Map<String, Object> map = createAccountSearchParams(argParams, argRetailLocationId);
            results =
                    DataFactory.getObjectByQuery(getAccountSearchQuery(argParams), map);
        } catch (ObjectNotFoundException ex) {
            LOG.debug(ex);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
        return results;
    }

    /**
     * Retrieves all accounts from the data layer matching the input parameters.
     * 
     * @param argAccountType Account type to search for.
     * @param argAccountState Custom state of the account.
     * @param argDetailState Custom state of the detail.
     * @param argOwnerPartyId ID of the account's owner.
     * @param argOwnerCustId Customer ID of the owner.
     * @param argRetailLocationId ID of the local retail location.
     * @return Found accounts.
     */
    public Collection<? extends CustAccountSearchResult> searchForAccounts(
            ICustomerAccountType argAccountType, CustomerAccountStateType argAccountState,
            CustomerItemAccountDetailStateType argDetailState, Long argOwnerPartyId, String argOwnerCustId,
            long argRetailLocationId) {
        CustAccountSearchModel searchParams = new CustAccountSearchModel();
        // Null arguments leave the corresponding criterion unset.
        if (argAccountType != null) {
            searchParams.setCustAccountType(argAccountType.getName());
        }
        if (argAccountState != null) {
            searchParams.setStatus(argAccountState);
        }
        if (argDetailState != null) {
            searchParams.setDetailStatus(argDetailState.getName());
        }
        if (argOwnerPartyId != null) {
            searchParams.setPartyId(argOwnerPartyId);
        }
        if (argOwnerCustId != null) {
            searchParams.setCustomerId(argOwnerCustId);
        }
        return searchForAccounts(searchParams, argRetailLocationId);
    }

    /**
     * Sets the state code of the supplied detail as open.
     * 
     * @param argDetail Detail to set open.
     */
    public void setDetailStateCodeToOpen(ICustomerItemAccountDetail argDetail) {
        argDetail.setStateCode(CustomerItemAccountDetailStateType.OPEN.getName());
        // The detail's line must be a sale/return line (or null) for this cast. When an original
        // line was recorded, it replaces the current line.
        ISaleReturnLineItem originalSaleLine =
                getOriginalSaleItem((ISaleReturnLineItem) argDetail.getRetailLineItem());
        if (null != originalSaleLine) {
            argDetail.setRetailLineItem(originalSaleLine);
        }
    }
    
    /**
     * Records the original item of a new line item, forgetting the recorded items when the
     * transaction changes.
     */
    public void setSaleItemMap(ISaleReturnLineItem argNewItem, ISaleReturnLineItem argOriginalItem) {
        // Have we changed transactions?
        if (!argNewItem.getParentTransaction().getObjectId().equals(_currentTrans)) {
            // Clear the list of items
            _itemsMap.clear();
            // The map only ever holds items from one transaction. Recording an item from another
            // transaction discards all earlier entries first.
            _currentTrans =
                    (PosTransactionId) argNewItem.getParentTransaction().getObjectId();
        }
        // Keys are line item objects, so lookups depend on the line items' equality. A second call
        // for the same new item replaces its original.
        _itemsMap.put(argNewItem, argOriginalItem);
    }

    /**
     * Modifies the argument account's state type code and creates a journal entry to save the
     * current values on the account -- this does not save the account to disk.
     * 
     * @param argAccount Account getting its state code updated.
     * @param argState New state code.
     * @param argTrans Transaction that is causing the state change.
     * @return Newly created journal.
     */
    @SuppressWarnings("unchecked")
    public <T extends ICustomerAccountJournal> T updateAccountState(ICustomerAccount argAccount, CustomerAccountStateType argState,
            IPosTransaction argTrans) {
        // The state is set before the journal is added, so the journal records the new state.
        // Nothing is persisted here.
        argAccount.setCustAccountStateCode(argState.getCode());
        return (T) addAccountJournal(argAccount, argTrans);
    }

    /**
     * Adds a journal entry to the supplied account that voids the argument transaction.
     * 
     * @param argAccount Account to update.
     * @param argTransToVoid Transaction to be voided.
     * @param argVoidTrans Void transaction.
     * @return Newly created void journal.
     */
    public ICustomerAccountJournal voidAccountTransaction(ICustomerAccount argAccount,
            IPosTransaction argTransToVoid, IPosTransaction argVoidTrans) {
        ICustomerAccountJournal voidJournal = null;
        boolean closeAccount = true; // Need to close the parent account if no journal entries found.
        IObjectId transToVoidId = argTransToVoid.getObjectId();
        List<? extends ICustomerAccountJournal> journals = argAccount.getLatestJournals();
        PosTransactionId journalTransId;
        // Journals are read from index 0 onward, the same order in which index 0 is treated as the
        // most recent elsewhere. Only the first journal of the voided transaction is used as the
        // anchor.
        int n = journals.size();
        for (int i = 0; i < n; i++) {
            journalTransId = journals.get(i).createTransactionId();
            if (transToVoidId.equals(journalTransId)) {
                ICustomerAccountJournal previousJournal = null;
                // Skips further journals of the same transaction to reach the nearest one written
                // by a different transaction. Example: with journals [T3, T3, T2], voiding T3
                // restores from T2.
                for (int j = i + 1; j < n; j++) {
                    journalTransId = journals.get(j).createTransactionId();
                    if (!transToVoidId.equals(journalTransId)) {
                        previousJournal = journals.get(j);
                        break;
                    }
                }
                if (null != previousJournal) {
                    closeAccount = false; // We're not closing the account
                    // The new journal is bound to the void transaction, then takes the previous
                    // journal's values. The account is rolled back to those same values.
                    voidJournal = getFactory().addAccountJournal(argAccount, argVoidTrans);
                    previousJournal.copyTo(voidJournal);
                    argAccount.restoreFromJournal(previousJournal);
                }
                break;
            }
        }
        // This runs when the voided transaction has no journal, or no journal from another
        // transaction follows it. The account is then set to VOID with a zero balance, and null is
        // returned instead of a journal.
        if (closeAccount) {
            argAccount.setCustAccountStateCode(CustomerAccountStateType.VOID.getName());
            argAccount.setAccountBalance(BigDecimal.ZERO);
        }
        return voidJournal;
    }

    /**
     * Creates the parameter map for the named query of the asking account.
     * 
     * @param argModel Input model, contains the search parameters.
     * @param argRetailLocationId Retail location's ID.
     * @return Parameter map for the named query.
     */
    protected Map<String, Object> createAccountSearchParams(CustAccountSearchModel argModel,
            long argRetailLocationId) {
        // Parameter names must match those in the named queries.
        Map<String, Object> params = new HashMap<String, Object>();
        CommonHelper.setParameter(params, "argRetailLocationId", argRetailLocationId);
        CommonHelper.setParameter(params, "argCustAccountCode", argModel.getCustAccountType());
        CommonHelper.setParameter(params, "argCustAccountId", argModel.getCustAccountId());
        CommonHelper.setParameter(params, "argCustomerId", argModel.getCustomerId());
        CommonHelper.setParameter(params, "argPartyId", argModel.getPartyId());
        CommonHelper.setParameter(params, "argFirstName", argModel.getFirstName());
        CommonHelper.setParameter(params, "argLastName", argModel.getLastName());
        CommonHelper.setParameter(params, "argTelephone", argModel.getTelephone());
        CommonHelper.setParameter(params, "argFromSetupDate", argModel.getFromSetupDate());
        CommonHelper.setParameter(params, "argToSetupDate", argModel.getToSetupDate());
        CommonHelper.setParameter(params, "argFromLastActDate", argModel.getFromLastActDate());
        CommonHelper.setParameter(params, "argToLastActDate", argModel.getToLastActDate());
        // Status goes to the query by name. A null status stays null.
        CommonHelper.setParameter(params, "argStatus",
                argModel.getStatus() == null ? null : argModel.getStatus().getName());
        CommonHelper.setParameter(params, "argExcludeStatus", argModel.getExcludeStatus());
        CommonHelper.setParameter(params, "argDetailStatus", argModel.getDetailStatus());
        CommonHelper.setParameter(params, "argPoNumber", argModel.getPoNumber());

        // Sorting is passed only when a sort field is chosen.
        if (argModel.getSortBy() != null) {
            CommonHelper.setParameter(params, "argSortBy", argModel.getSortBy().getSqlFieldName());
        }
        return params;
    }

    /**
     * Returns the amount total of a customer account, including taxes, shipping, etc...
     * 
     * @param argAccount Input customer account.
     * @param argIncludePicks Flag indicating whether to include picked items in the calculation.
     * @return Item total.
     */
    protected BigDecimal getAccountItemTotal(ICustomerItemAccount argAccount, boolean argIncludePicks) {
        BigDecimal itemTotal = BigDecimal.ZERO;
        List<ICustomerItemAccountDetail> taxableItems =
            new ArrayList<ICustomerItemAccountDetail>();
        for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
            // Open details, plus picked details when requested, contribute their extended amount;
            // payments never do. The same details feed the tax summary below.
            boolean include = (isDetailOpen(detail) ||
               (argIncludePicks && isDetailPicked(detail))) &&
               !isDetailPayment(detail);
                if (include) {
                // get the total taxable amount here
                    itemTotal = itemTotal.add(NumberUtils.nonNull(detail.getExtendedAmount()));
                taxableItems.add(detail);
                }
            }
        // The detail list passed here includes every included detail, so the tax summary covers
        // exactly the amounts summed above.
        Map<String, TaxInfo> taxSummary = _taxHelper.getTaxSummary(taxableItems, false);
        for (String taxGroupRuleId: taxSummary.keySet()) {
            // The key holds the tax group, tax location and rule sequence at indexes 1 to 3.
            String[] idParts = taxGroupRuleId.split("::");
            TaxGroupRule taxGroupRule = _taxHelper.getTaxGroupRule(idParts[1],
                idParts[2], Integer.valueOf(idParts[3]));
            // Tax from price-inclusive strategies is already part of the extended amounts, so only
            // tax charged on top is added. Keys without a matching rule add no tax.
            if (taxGroupRule != null && !_taxStrategyFactory.createTaxStrategy(taxGroupRule.getTaxTypeCode()).isPriceTaxInclusive()) {
                TaxInfo taxInfo = taxSummary.get(taxGroupRuleId);
                // Each tax is rounded per its authority before it is added, and a null rounding
                // result counts as zero.
                BigDecimal tax = NumberUtils.nonNull(
                    _taxHelper.roundTaxAmount(taxInfo.getAuthority(),
                    taxInfo.getTaxAmount()));
                itemTotal = itemTotal.add(tax);
            }
        }
        return itemTotal;
    }

    /**
     * Retrieves the appropriate named query for the parameters. Returns the detail or account
     * based on whether a detail status was supplied.
     * 
     * @param argParams Input search criteria.
     * @return Named query.
     */
    protected IQueryKey<? extends CustAccountSearchResult> getAccountSearchQuery(CustAccountSearchModel argParams) {
        // A non-empty detail status switches to the detail lookup query. Otherwise accounts are
        // searched directly.
        boolean searchByDetailState = !StringUtils.isEmpty(argParams.getDetailStatus());
        String queryName = searchByDetailState ? "CUSTOMER_ACCOUNT_DETAIL_LOOKUP" : "CUSTOMER_ACCOUNT_LOOKUP";
        return new QueryKey<CustAccountSearchResult>(queryName, CustAccountSearchResult.class);
    }

    /**
     * All creation goes through this accessor, so subclasses can supply another factory.
     */
    protected ICustomerAccountFactory getFactory() {
        return _accountFactory;
    }

    protected IPosTransaction getLatestTransactionImpl(ICustomerItemAccount argAccount) {
        IPosTransaction latestTrans = null;
        List<ICustomerItemAccountDetail> details = new ArrayList<ICustomerItemAccountDetail>(argAccount.getCustItemAccountDetails());
        // Newest end time first; details without an end time go last.
        Collections.sort(details, new Comparator<ICustomerItemAccountDetail>() {
            @Override
            public int compare(ICustomerItemAccountDetail argO1, ICustomerItemAccountDetail argO2) {
                int result;
                if (argO1.getRetailLineItem() != null && argO1.getRetailLineItem().getEndDateTimestamp() != null) {
                    if (argO2.getRetailLineItem() != null && argO2.getRetailLineItem().getEndDateTimestamp() != null) {
                        long endTime1 = argO1.getRetailLineItem().getEndDateTimestamp().getTime();
                        long endTime2 = argO2.getRetailLineItem().getEndDateTimestamp().getTime();
                        result = endTime1 < endTime2 ? 1 : endTime1 > endTime2 ? -1 : 0;
                    } else {
                        result = -1;
                    }
                } else {
                    result = 1;
                }
                return result;
            }
        });
        // Details without a line are skipped. The first line whose transaction is found and not
        // post-voided decides the result, so an older transaction is returned only when all newer
        // ones are post-voided or missing.
        for (ICustomerItemAccountDetail detail : details) {
            IRetailTransactionLineItem retailLine = detail.getRetailLineItem();
            if (retailLine == null) {
                continue;
            }
            IPosTransaction trans = TransactionHelper.searchTransaction(retailLine);
            if (trans != null && !trans.getPostVoid()) {
                latestTrans = trans;
                break;
            }
        }
        return latestTrans;
    }
}
