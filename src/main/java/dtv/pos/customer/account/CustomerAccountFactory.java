/*
 * Builds new customer-account records and their child records, and links each to its parent object
 * before returning it. Each method fills an id object with the organization, account code and
 * account id taken from the parent. It then creates the object through DataFactory.createObject,
 * sets its starting fields, and attaches it to the parent account, detail, sale line or
 * transaction. Tender lines come from the injected TenderHelper, and fee or payment lines come
 * from ItemLocator's non-physical items. Escrow creation first looks for an existing escrow
 * account with the generated id and reuses it if one is found.
 */
package dtv.pos.customer.account;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.LocationFactory;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.tender.TenderHelper;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.StringUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.cat.CustomerAccountId;
import dtv.xst.dao.cat.CustomerAccountJournalId;
import dtv.xst.dao.cat.CustomerAccountNoteId;
import dtv.xst.dao.cat.CustomerAccountPropertyId;
import dtv.xst.dao.cat.CustomerItemAccountActivityId;
import dtv.xst.dao.cat.CustomerItemAccountDetailId;
import dtv.xst.dao.cat.DeliveryModifierId;
import dtv.xst.dao.cat.EscrowAccountActivityId;
import dtv.xst.dao.cat.EscrowAccountId;
import dtv.xst.dao.cat.ICustomerAccount;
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
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.cwo.IWorkOrderAccountJournal;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.CustomerItemAccountModifierId;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IEscrowTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IAccountCreditTenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This factory provides creation methods for all forms of Customer Accounts.
 * 
 * This implementation utilizes the {@link ItemLocator} for modifications to
 * {@link IRetailTransactionLineItem} instances, and for obtaining suitable
 * {@link INonPhysicalItem} instances for any associated {@link INonPhysicalItem}
 * parts of the account operation.
 */
public class CustomerAccountFactory implements ICustomerAccountFactory {
    /**
     * Used to report a missing fee or payment item and to log escrow lookups that fail.
     */
    private static final Logger _logger = LogManager.getLogger(CustomerAccountFactory.class);

    /**
     * Injected dependency that addAccountCreditTenderLine needs; that method cannot run until it
     * is set.
     */
    @Inject
    private TenderHelper _tenderHelper;


    /**
     * {@inheritDoc}
     */
    @Override
    public IAccountCreditTenderLineItem addAccountCreditTenderLine(IPosTransaction argTransaction,
            ICustomerAccount argAccount) {
        // Looks up the tender with id "ACCOUNT_CREDIT" for the transaction's workstation and
        // passes null as the third argument.
        Tender accountCreditTender = _tenderHelper.getTender("ACCOUNT_CREDIT",
                argTransaction.getWorkstationId(),
                null);
        // The cast relies on TenderHelper returning an account-credit line for this tender. The
        // line is created with TenderStatus.TENDER.
        IAccountCreditTenderLineItem accountCreditLine = (IAccountCreditTenderLineItem) _tenderHelper
                .createTenderLineItem(accountCreditTender, TenderStatus.TENDER, null);

        // With a null account, the line is still created and returned but carries no account code
        // or id.
        if (argAccount != null) {
            accountCreditLine.setCustAccountId(argAccount.getCustAccountId());
            accountCreditLine.setCustAccountCode(argAccount.getCustAccountCode());
        }

        // With a null transaction, the caller gets a line that is not attached to any transaction.
        if (argTransaction != null) {
            argTransaction.addRetailTransactionLineItem(accountCreditLine);
        }

        return accountCreditLine;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDeliveryModifier addAccountDeliveryModifier(ICustomerItemAccount argAccount) {
        // The modifier is keyed only by the account's organization, code and id, so it belongs to
        // exactly one account.
        DeliveryModifierId modifierId = new DeliveryModifierId();
        modifierId.setOrganizationId(argAccount.getOrganizationId());
        modifierId.setCustAccountCode(argAccount.getCustAccountCode());
        modifierId.setCustAccountId(argAccount.getCustAccountId());

        IDeliveryModifier modifier = DataFactory.createObject(modifierId, IDeliveryModifier.class);
        // Sets the account's delivery modifier to the new object, replacing whatever the account
        // held before.
        argAccount.setDeliveryModifier(modifier);

        return modifier;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICustomerItemAccountDetail addAccountItem(IDateProvider argDateProvider,
            ICustomerItemAccount argAccount,
            String argItemType,
            IRetailTransactionLineItem argSaleLine) {
        // The id carries only the account key; no detail number is set in this method.
        CustomerItemAccountDetailId detailId = new CustomerItemAccountDetailId();
        detailId.setOrganizationId(argAccount.getOrganizationId());
        detailId.setCustAccountCode(argAccount.getCustAccountCode());
        detailId.setCustAccountId(argAccount.getCustAccountId());

        ICustomerItemAccountDetail detail = DataFactory.createObject(detailId, ICustomerItemAccountDetail.class);
        detail.setTypeCode(argItemType);
        detail.setRetailLineItem(argSaleLine);
        // Every new detail starts in the CREATED state. Its original add date comes from the
        // supplied date provider rather than the system clock.
        detail.setStateCode(CustomerItemAccountDetailStateType.CREATED.getName());
        detail.setOrigItemAddDate(argDateProvider.getDate());

        argAccount.addCustomerItemAccountDetail(detail);

        return detail;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICustomerItemAccountActivity addAccountItemActivity(ICustomerItemAccountDetail argAccountItem,
            String argActivityType,
            IRetailTransactionLineItem argSaleLine) {
        // The id includes the detail number, so the activity is keyed under that detail. The
        // detail must already have its number when this is called.
        CustomerItemAccountActivityId activityId = new CustomerItemAccountActivityId();
        activityId.setOrganizationId(argAccountItem.getOrganizationId());
        activityId.setCustAccountCode(argAccountItem.getCustAccountCode());
        activityId.setCustAccountId(argAccountItem.getCustAccountId());
        activityId.setCustAccountDetailNum(argAccountItem.getCustAccountDetailNum());

        ICustomerItemAccountActivity activity = DataFactory.createObject(activityId, ICustomerItemAccountActivity.class);
        // Type, extended amount and quantity are taken from the detail as they stand at this call,
        // so the activity records the detail's values at that moment.
        activity.setTypeCode(argAccountItem.getTypeCode());
        activity.setActivityCode(argActivityType);
        // The activity timestamp comes from DateUtils.getNewDate, not from a date provider as in
        // addAccountItem.
        activity.setActivityDateTime(DateUtils.getNewDate());
        activity.setExtendedAmount(argAccountItem.getExtendedAmount());
        activity.setQuantity(argAccountItem.getQuantity());
        // The activity always records CREATED as the line state, whatever state the detail itself
        // is in.
        activity.setAccountLineItemStateCode(CustomerItemAccountDetailStateType.CREATED.getName());

        // Business date, location, workstation and sequence numbers link the activity to a
        // transaction line. They are filled only when a sale line is given; otherwise they stay
        // unset.
        if (argSaleLine != null) {
            activity.setBusinessDate(argSaleLine.getBusinessDate());
            activity.setRetailLocationId(argSaleLine.getRetailLocationId());
            activity.setWorkstationId(argSaleLine.getWorkstationId());
            activity.setTransSequence(argSaleLine.getTransactionSequence());
            activity.setTransLineItemSeq(argSaleLine.getRetailTransactionLineItemSequence());
        }

        argAccountItem.addCustomerItemAccountActivity(activity);

        return activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICustomerItemAccountJournal addAccountJournal(ICustomerAccount argAccount,
            IPosTransaction argTransaction) {
        CustomerAccountJournalId journalId = new CustomerAccountJournalId();
        journalId.setOrganizationId(argAccount.getOrganizationId());
        journalId.setCustAccountCode(argAccount.getCustAccountCode());
        journalId.setCustAccountId(argAccount.getCustAccountId());
        // Each call takes the next value from the shared "CUSTOMER_ACCOUNT_JOURNAL_SEQ" sequence
        // before the journal exists. A value is used up even if a later step fails.
        journalId.setJournalSequence(createAccountJournalSequence(argAccount));

        // A work-order account gets an IWorkOrderAccountJournal; every other account gets the
        // plain ICustomerItemAccountJournal. This way the created object matches the account that
        // fills it in saveToJournal.
        Class<? extends ICustomerItemAccountJournal> journalClass = (argAccount instanceof IWorkOrderAccount)
                ? IWorkOrderAccountJournal.class : ICustomerItemAccountJournal.class;
                ICustomerItemAccountJournal journal = DataFactory.createObject(journalId, journalClass);
                // The account writes its current state into the journal first. The transaction
                // fields are set after that step.
                argAccount.saveToJournal(journal);

                if (argTransaction != null) {
                    journal.setTransBusinessDate(argTransaction.getBusinessDate());
                    journal.setTransRetailLocationId(argTransaction.getRetailLocationId());
                    journal.setTransWorkstationId(argTransaction.getWorkstationId());
                    journal.setTransSequence(argTransaction.getTransactionSequence());
                }

                // The journal is added to the account's journal list only after it is fully filled
                // in.
                argAccount.addCustomerAccountJournal(journal);
                return journal;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICustomerItemAccountModifier addAccountModifier(ISaleReturnLineItem argSaleLine,
            String argAccountCode, String argAccountId) {
        // The modifier id is the sale line's full key: organization, business date, location,
        // workstation, transaction sequence and line sequence. That gives at most one modifier per
        // line.
        CustomerItemAccountModifierId modifierId = new CustomerItemAccountModifierId();
        modifierId.setOrganizationId(argSaleLine.getOrganizationId());
        modifierId.setBusinessDate(argSaleLine.getBusinessDate());
        modifierId.setRetailLocationId(argSaleLine.getRetailLocationId());
        modifierId.setWorkstationId(argSaleLine.getWorkstationId());
        modifierId.setTransactionSequence(argSaleLine.getTransactionSequence());
        modifierId.setRetailTransactionLineItemSequence(argSaleLine.getRetailTransactionLineItemSequence());

        ICustomerItemAccountModifier modifier = DataFactory.createObject(modifierId, ICustomerItemAccountModifier.class);
        // Account code and id are stored as plain fields, not as part of the key, so they can
        // point to any account.
        modifier.setCustAccountCode(argAccountCode);
        modifier.setCustAccountId(argAccountId);

        // Attaching the modifier replaces any account modifier the sale line already had.
        argSaleLine.setCustomerAccountModifier(modifier);

        return modifier;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICustomerAccountNote addAccountNote(IDateProvider argDateProvider,
            ICustomerAccount argAccount,
            String argNoteText) {
        // Only the account key is set on the note id; no note sequence is assigned here.
        CustomerAccountNoteId noteId = new CustomerAccountNoteId();
        noteId.setOrganizationId(argAccount.getOrganizationId());
        noteId.setCustAccountCode(argAccount.getCustAccountCode());
        noteId.setCustAccountId(argAccount.getCustAccountId());

        ICustomerAccountNote note = DataFactory.createObject(noteId, ICustomerAccountNote.class);
        note.setNote(argNoteText);
        // The entry timestamp comes from the supplied date provider.
        note.setEntryTimestamp(argDateProvider.getDate());

        argAccount.addCustomerAccountNote(note);

        return note;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ICustomerAccountProperty addAccountProperty(ICustomerAccount argAccount, String argPropertyCode,
            Object argPropertyValue) {
        CustomerAccountPropertyId propertyId = new CustomerAccountPropertyId();
        propertyId.setOrganizationId(argAccount.getOrganizationId());
        propertyId.setCustAccountCode(argAccount.getCustAccountCode());
        propertyId.setCustAccountId(argAccount.getCustAccountId());
        // The property code is part of the key. Two properties with the same code on one account
        // therefore get the same id.
        propertyId.setPropertyCode(argPropertyCode);

        ICustomerAccountProperty property = DataFactory.createObject(propertyId, ICustomerAccountProperty.class);
        property.setPropertyValue(argPropertyValue);

        argAccount.addCustomerAccountProperty(property);

        return property;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IEscrowAccountActivity addEscrowAccountActivity(ICustomerAccount argAccount, IEscrowAccount argEscrowAccount,
            IEscrowTransaction argTransaction) {
        // The activity is keyed under the escrow account's organization and id. The source
        // account's code and id are stored separately as the origin of the activity.
        EscrowAccountActivityId activityId = new EscrowAccountActivityId();
        activityId.setOrganizationId(argEscrowAccount.getOrganizationId());
        activityId.setCustAccountId(argEscrowAccount.getCustAccountId());

        IEscrowAccountActivity activity = DataFactory.createObject(activityId, IEscrowAccountActivity.class);
        activity.setSourceCustAccountCode(argAccount.getCustAccountCode());
        activity.setSourceCustAccountId(argAccount.getCustAccountId());
        activity.setActivityDate(DateUtils.getNewDate());

        // With a null escrow transaction, no transaction fields are set and no back-link is made,
        // but the activity is still added to the escrow account.
        if (argTransaction != null) {
            activity.setBusinessDate(argTransaction.getBusinessDate());
            activity.setWorkstationId(argTransaction.getWorkstationId());
            activity.setRetailLocationId(argTransaction.getRetailLocationId());
            activity.setTransactionSequence(argTransaction.getTransactionSequence());

            // Links the transaction back to this activity, so the two objects refer to each other.
            argTransaction.setEscrowAccountActivity(activity);
        }

        argEscrowAccount.addEscrowAccountActivity(activity);

        return activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends ICustomerAccount> T createAccount(IDateProvider argDateProvider, ICustomerAccountType argAccountType, String argAccountId,
            IParty argAccountOwner, Class<T> argAccountClass, long argRetailLocationId) {
        // A null or empty id falls back to an id generated by the account type from the owner. For
        // example, an argAccountId of "" calls createAccountId, while "12345" is used as given.
        String accountNum = StringUtils.isEmpty(argAccountId) ? createAccountId(argAccountType, argAccountOwner) : argAccountId;

        CustomerAccountId accountId = new CustomerAccountId();
        // The organization comes from configuration, not from the owner party. The account code is
        // the type's name.
        accountId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        accountId.setCustAccountCode(argAccountType.getName());
        accountId.setCustAccountId(accountNum);

        T account = DataFactory.createObject(accountId, argAccountClass);
        // Looks up the store object by location id through LocationFactory.
        account.setRetailLocation(LocationFactory.getInstance().getStoreById(argRetailLocationId));

        account.setAccountSetupDate(argDateProvider.getDate());
        account.setLastActivityDate(argDateProvider.getDate());
        // A new account starts with a zero balance, the given owner and the NEW state code.
        account.setAccountBalance(BigDecimal.ZERO);

        account.setParty(argAccountOwner);
        account.setCustAccountStateCode(CustomerAccountStateType.NEW.getName());

        // Item accounts also start their account total, active payments and active total at zero.
        if (account instanceof ICustomerItemAccount) {
            ICustomerItemAccount itemAccount = (ICustomerItemAccount) account;

            itemAccount.setAccountTotal(BigDecimal.ZERO);
            itemAccount.setActiveAccountPayments(BigDecimal.ZERO);
            itemAccount.setActiveAccountTotal(BigDecimal.ZERO);
        }

        return account;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISaleReturnLineItem createAccountFeeOrPaymentLine(BigDecimal argAmount,
            NonPhysicalItemType argActivityType,
            SaleItemType argContext) {
        // Only the first item returned for the activity type is used.
        INonPhysicalItem[] items = ItemLocator.getLocator().getNonPhysicalItemsForType(argActivityType);
        // When no item is configured for the type, the method logs an error and returns null, so
        // callers must check for null.
        if (items.length == 0) {
            _logger.error("No fee or payment line could be created for activity type [" + argActivityType + "]!");
            return null;
        }

        // The return flag follows the context: SaleItemType.RETURN gives true and any other
        // context gives false. The line is created with the automatic entry method and false as
        // the fourth argument.
        boolean isReturn = SaleItemType.RETURN.equals(argContext);
        return ItemLocator.getLocator().getSaleLineItem(items[0], argContext, isReturn, false, ItemLocator.getLocator().getAutomaticEntryMethod());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IEscrowAccount createEscrowAccount(IDateProvider argDateProvider, ICustomerAccount argAccount) {
        // The escrow id uses the account's organization and an id that the ESCROW type generates
        // from the account's party.
        EscrowAccountId escrowId = new EscrowAccountId();
        escrowId.setOrganizationId(argAccount.getOrganizationId());
        escrowId.setCustAccountId(createAccountId(CustomerAccountType.ESCROW, argAccount.getParty()));

        // If an escrow account with that id already exists, it is returned instead of creating a
        // new one.
        IEscrowAccount escrowAccount = getEscrowAccount(escrowId);
        if (escrowAccount == null) {
            escrowAccount = createEscrowAccountImpl(argDateProvider, argAccount, escrowId);
        }

        return escrowAccount;
    }

    /**
     * Creates the appropriate Customer Account ID for the specified type
     *
     * @param argAccountType
     *            The account type
     *
     * @param argCustomer
     *            The customer
     *
     * @return the appropriate {@link String} representation of the customer account Id for the argCustomer
     */
    protected String createAccountId(ICustomerAccountType argAccountType, IParty argCustomer) {
        // Delegates id generation to the account type; subclasses can override this method to
        // change the scheme.
        return argAccountType.createAccountId(argCustomer);
    }

    /**
     * Creates the next sequence for a customer account journal
     *
     * @param argAccount
     *            The associated account
     *
     * @return the next journal sequence
     */
    protected long createAccountJournalSequence(ICustomerAccount argAccount) {
        // Draws the next value from the sequence named "CUSTOMER_ACCOUNT_JOURNAL_SEQ".
        return SequenceFactory.getNextLongValue("CUSTOMER_ACCOUNT_JOURNAL_SEQ");
    }

    /**
     * Does the actual work of creating an escrow account from the given parameters
     * 
     * @param argDateProvider
     *            is used to set the escrow account setup and etc dates
     * @param argAccount
     *            will be the owner of the escrow account
     * @param argEscrowId
     *            is the escrow account ID
     * 
     * @return the new escrow account object
     */
    protected IEscrowAccount createEscrowAccountImpl(IDateProvider argDateProvider, ICustomerAccount argAccount, EscrowAccountId argEscrowId) {
        // The new escrow account shares only the party with argAccount. It is not added to
        // argAccount here.
        IEscrowAccount escrowAccount = DataFactory.createObject(argEscrowId, IEscrowAccount.class);
        escrowAccount.setAccountSetupDate(argDateProvider.getDate());
        escrowAccount.setAccountBalance(BigDecimal.ZERO);
        escrowAccount.setParty(argAccount.getParty());
        escrowAccount.setLastActivityDate(argDateProvider.getDate());

        return escrowAccount;
    }

    /**
     * Returns the Escrow account
     * 
     * @param argEscrowId
     *            The escrow id
     * 
     * @return the escrow account (or null if non-exists)
     */
    protected IEscrowAccount getEscrowAccount(EscrowAccountId argEscrowId) {
        IEscrowAccount escrowAccount = null;
        try {
            // A missing account raises ObjectNotFoundException and is logged at debug, yielding null.
            // Any other failure is logged as an error and rethrown, so callers only see "no account"
            // when none exists.
            escrowAccount = (IEscrowAccount) DataFactory.getObjectById(argEscrowId);
        }
        catch (ObjectNotFoundException ex) {
            _logger.debug(ex);
        }
        catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
            throw new RuntimeException(ex);
        }

        return escrowAccount;
    }

}
