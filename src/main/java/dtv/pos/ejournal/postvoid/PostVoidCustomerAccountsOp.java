/*
 * Post-voids every customer item account touched by the selected transaction. Non-item accounts
 * are skipped. For each detail line, the activities that transaction recorded are voided and the
 * line is rolled back to the nearest earlier activity from a transaction that was not itself
 * post-voided. The account state is then taken from its journals: getJournalAccountStates writes
 * the two state fields, and postVoidCustomerAccount reads them straight away to decide whether to
 * void the account transaction, mark it ready to pick up, or restore the earlier state. Last, the
 * account is recalculated, journaled against the void transaction, persisted and handed to the
 * AccountManager.
 */
package dtv.pos.ejournal.postvoid;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.CustomerAccountCalculator;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerAccountJournal;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerItemAccountJournal;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Post-Void any customer accounts affected by the selected transaction.
 */
public class PostVoidCustomerAccountsOp extends Operation {
    private static final Logger _logger = LogManager.getLogger(PostVoidCustomerAccountsOp.class);

    /**
     * Holds transactions already loaded by lookupTransaction, so repeated lookups avoid a database
     * search. Entries are only ever added, so the cache lasts as long as this operation instance
     * and spans every account it processes.
     */
    private final List<IPosTransaction> _prevTransList = new ArrayList<>();

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private CustomerAccountCalculator _custAcctCalc;
    @Inject
    private WorkOrderHelper _workOrderHelper;
    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /**
     * getJournalAccountStates resets and then sets this field and the next one.
     * postVoidCustomerAccount reads them right after that call, so the values are valid only for
     * the account currently being processed.
     */
    private String _currentAccountStateType = null;
    private String _previousAccountStateType = null;
    /**
     * Filled by setParameter and read only by isExtTransPaymentValidToClose. If it stays empty, no
     * external payment detail ever qualifies for closing.
     */
    private List<String> _validCustAcctTypes = new ArrayList<>();

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // The void transaction may be null; postVoidCustomerAccount checks for that before it
        // writes a journal entry.
        IPosTransaction transToVoid = (IPosTransaction)getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        IPosTransaction postVoidTrans = _transactionScope.getTransaction(TransactionType.POST_VOID);
        for (ICustomerAccount account : _accountHelper.retrieveAccounts(transToVoid)) {
            if (account instanceof ICustomerItemAccount) {
                postVoidCustomerAccount((ICustomerItemAccount)account, transToVoid, postVoidTrans);
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched without regard to case. Each occurrence appends one entry,
        // so several account types can be configured and duplicates are kept. Any other name goes
        // to the superclass.
        if ("ValidCustomerAccountType".equalsIgnoreCase(argName)) {
            _validCustAcctTypes.add(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Scans the journals in list order and skips entries until the first one whose transaction id
     * equals the voided transaction's. That entry's state becomes the current state, and the entry
     * right after it in the list becomes the previous state. Example: journals [T5:CLOSED,
     * T3:OPEN] with T5 voided give current=CLOSED and previous=OPEN. If no entry matches, both
     * stay null; if the match is the last entry, previous stays null.
     */
    protected void getJournalAccountStates(IPosTransaction argTransToVoid, List<? extends ICustomerAccountJournal> argJournals) {
        _currentAccountStateType = null;
        _previousAccountStateType = null;
        boolean nextContainsPrevState = false;
        for (ICustomerAccountJournal j: argJournals) {
            ICustomerItemAccountJournal journal = (ICustomerItemAccountJournal) j;
            PosTransactionId journalTransId = journal.createTransactionId();

            // Once a match is found, the next entry goes to the else branch even if it belongs to
            // the same voided transaction, so it is taken as the previous state.
            if (argTransToVoid.getObjectId().equals(journalTransId) && !nextContainsPrevState) {
                _currentAccountStateType = journal.getCustAccountStateCode();
                nextContainsPrevState = true;
            } else if (nextContainsPrevState) {
                _previousAccountStateType = journal.getCustAccountStateCode();
                break;
            }
        }
    }

    /**
     * Walks backward from the slot just before currIndex in the sequence-sorted array. It skips
     * activities from the voided transaction and any whose transaction cannot be found or was
     * post-voided, and returns the nearest one left, or null. Example: seq 1 from T1, seq 2 from
     * post-voided T2, seq 3 from the voided transaction; starting at index 2, it skips seq 2 and
     * returns seq 1.
     */
    protected ICustomerItemAccountActivity getPreviousActivity(int currIndex, ICustomerItemAccountActivity[] actArray, IPosTransaction tranToVoid) {
        for (int j = currIndex - 1; j >= 0; j--) { //search backwards
            ICustomerItemAccountActivity checkActivity = actArray[j];
            if (!_accountHelper.isAccountActivityIn(checkActivity, tranToVoid)) {
                IPosTransaction trans = lookupTransaction(checkActivity);
                    if(trans!=null && !trans.getPostVoid()) {
                        return checkActivity;
                    }
            }
        }
        return null;
    }

    /**
     * Looks first in the cache, matching by isAccountActivityIn. Otherwise it searches by business
     * date, sequence, workstation and location. Only found transactions are cached, so a missing
     * one is searched again and warned about on each call.
     */
    protected IPosTransaction lookupTransaction(ICustomerItemAccountActivity activity) {
        //cache the transactions so we don't have to hit the database every time
        for (IPosTransaction trans : _prevTransList) {
            if (_accountHelper.isAccountActivityIn(activity, trans)) {
                return trans;
            }
        }

        IPosTransaction trans = TransactionHelper.searchTransaction(activity.getBusinessDate(), activity.getTransSequence(),
                activity.getWorkstationId(), activity.getRetailLocationId());

        if (trans != null) {
            _prevTransList.add(trans);
        } else {
            _logger.warn("Couldn't find a transaction: businessDate=["+activity.getBusinessDate()+"]" +
                    " transactionSequence=["+activity.getTransSequence()+"]" +
                    " workstationId=["+activity.getWorkstationId()+"]" +
                    " retailLocationId=["+activity.getRetailLocationId()+"]");
        }
        return trans;
    }

    /**
     * Post voids an account
     * @param argAccount
     * @param argTransToVoid
     * @param argVoidTrans
     */
    @SuppressWarnings("deprecation")
    protected void postVoidCustomerAccount(ICustomerItemAccount argAccount, IPosTransaction argTransToVoid, IPosTransaction argVoidTrans) {

        List<ICustomerItemAccountDetail> detailItems = argAccount.getCustItemAccountDetails();
        //variable used to see if the voided transaction included a pick-up
        boolean pickupTransactionVoided = false;

        for (ICustomerItemAccountDetail detail : detailItems) {

            // Details with no line item or no activity collection are left untouched.
            if (detail.getRetailLineItem() == null || detail.getCustItemAccountActivities() == null) {
                continue;   //Skipping a payment, deposit, etc.
            }

            // Sorting by sequence number makes array order match activity order, which the
            // backward search in getPreviousActivity depends on.
            ICustomerItemAccountActivity[] actArray = detail.getCustItemAccountActivities().toArray(new ICustomerItemAccountActivity[0]);
            Arrays.sort(actArray, new ActivityComparator());

            for (int i=0; i < actArray.length; i++ ) {
                ICustomerItemAccountActivity activity = actArray[i];

                // Only activities recorded by the transaction being voided are undone; all other
                // activities serve only as rollback targets.
                if (!_accountHelper.isAccountActivityIn(activity, argTransToVoid)) {
                    continue;
                }

                String activityCode = activity.getActivityCode();

                if (CustomerItemAccountActivityCodeType.SETUP.matches(activityCode)
                        || CustomerItemAccountActivityCodeType.PICKUP.matches(activityCode)
                        || CustomerItemAccountActivityCodeType.CANCEL.matches(activityCode)
                        || CustomerItemAccountActivityCodeType.REFUND.matches(activityCode)
                        || CustomerItemAccountActivityCodeType.MODIFY_QUANTITY.matches(activityCode)
                        || CustomerItemAccountActivityCodeType.PAYMENT.matches(activityCode)
                        || CustomerItemAccountActivityCodeType.MODIFY_STATUS.matches(activityCode)) {

                    // The detail is first voided and zeroed. If an earlier activity is found,
                    // revertActivity overwrites the state and amounts; if not, the detail stays
                    // VOID with zero amounts.
                    detail.setStateCode(CustomerItemAccountDetailStateType.VOID.getName());
                    detail.setExtendedAmount(BigDecimal.ZERO);
                    detail.setNetAmount(BigDecimal.ZERO);

                    ICustomerItemAccountActivity prevActivity = getPreviousActivity(i, actArray, argTransToVoid);

                    if (prevActivity != null) {
                        // When a special-order item pickup is voided, the earlier activity itself
                        // is set to RECEIVED before the revert. revertActivity copies that
                        // activity's line-item state onto the detail, so the detail also ends up
                        // RECEIVED.
                        if (CustomerAccountType.SPECIAL_ORDER.getName().equalsIgnoreCase(activity.getCustAccountCode())
                                && CustomerItemAccountDetailType.ITEM.getName().equalsIgnoreCase(activity.getTypeCode())
                                && CustomerItemAccountActivityCodeType.PICKUP.matches(activityCode)) {

                            prevActivity.setAccountLineItemStateCode(CustomerItemAccountDetailStateType.RECEIVED.getName());
                            pickupTransactionVoided = true;
                        } else if (CustomerAccountType.forName(activity.getCustAccountCode()).isConfigurableType()
                                && CustomerItemAccountDetailType.ITEM.getName().equalsIgnoreCase(activity.getTypeCode())
                                && CustomerItemAccountActivityCodeType.PICKUP.matches(activityCode)) {

                            // Configurable account types get their pickup status from the
                            // configurable-account helper for that type instead of a fixed
                            // RECEIVED, and this state flows into the detail in the same way.
                            prevActivity.setAccountLineItemStateCode(
                                    _ccaHelper.getItemAccountPickupStatus(CustomerAccountType.forName(activity.getCustAccountCode())).getName());
                            pickupTransactionVoided = true;
                        }
                        revertActivity(prevActivity, detail);
                    }
                }
            }
        }

        // Must run after the detail loop and before the state checks below, because those checks
        // read only the fields this call sets.
        getJournalAccountStates(argTransToVoid, argAccount.getLatestJournals());

        // If no journal entry belongs to the voided transaction, the account state is left as it
        // is and processing goes on to recalculation.
        if (_currentAccountStateType != null) {
            //if the voided transaction left the account open, or there is no earlier state, void the account transaction; otherwise restore the earlier state
            if (CustomerAccountStateType.OPEN.matches(_currentAccountStateType) || _previousAccountStateType == null) {
                // For work-order accounts, the shipping and receiving documents are also voided,
                // and each returned document is queued for persistence; a null list adds nothing.
                _accountHelper.voidAccountTransaction(argAccount, argTransToVoid, argVoidTrans);

                if (CustomerAccountType.WORK_ORDER.matches(argAccount.getCustAccountCode())) {
                    List<IInventoryDocument> documents = _workOrderHelper.voidWorkOrderShippingReceivingDocs((IWorkOrderAccount) argAccount);
                    if (documents != null) {
                        for(IInventoryDocument doc : documents) {
                            TransactionHelper.addPersistable(doc);
                        }

                    }
                }
            } else if (pickupTransactionVoided) {
                //if this void transaction included a pick-up, then set the status to Ready to Pickup. Even if
                //the prior status was Open.
                argAccount.setCustAccountStateCode(CustomerAccountStateType.READY_TO_PICKUP.getCode());
            } else if (_previousAccountStateType != null) {
                // Restores the state recorded by the journal entry that follows the voided
                // transaction's entry.
                argAccount.setCustAccountStateCode(_previousAccountStateType);
            } else {
                _logger.warn("No previous journal entry found for " + argAccount.getCustAccountId());
            }

            // If the voided transaction closed the account, reopen closed deposits and close voided external trans payments
            if (CustomerAccountStateType.CLOSED.matches(_currentAccountStateType)
                    && (CustomerAccountStateType.OPEN.matches(_previousAccountStateType)
                    || CustomerAccountStateType.READY_TO_PICKUP.matches(_previousAccountStateType))) {

                // Java precedence groups this condition as (closed deposit) OR (external payment
                // valid to close). Closed deposits are reopened, and voided external payment
                // tenders on configured account types are closed.
                for (ICustomerItemAccountDetail detail : detailItems) {
                    if (CustomerItemAccountDetailType.DEPOSIT.matches(detail.getTypeCode())
                            && CustomerItemAccountDetailStateType.CLOSE.matches(detail.getStateCode())
                            || isExtTransPaymentValidToClose(detail)) {

                        if (isExtTransPaymentValidToClose(detail)) {
                            detail.setStateCode(CustomerItemAccountDetailStateType.CLOSE.getName());
                        } else {
                            detail.setStateCode(CustomerItemAccountDetailStateType.OPEN.getName());
                        }

                        // Each affected detail gets a new SETUP activity with its own line item,
                        // and that activity is marked OPEN even when the detail itself was just
                        // set to CLOSE.
                        ICustomerItemAccountActivity reopenActivity = _accountHelper.addAccountItemActivity(
                                detail,
                                CustomerItemAccountActivityCodeType.SETUP,
                                detail.getRetailLineItem());
                        reopenActivity.setAccountLineItemStateCode(CustomerItemAccountDetailStateType.OPEN.getName());
                    }
                }
            }
        }

        // Recalculation follows all detail and state changes, so the account totals reflect the
        // zeroed and reverted lines.
        _custAcctCalc.processCustomerItemAccount(argAccount);

        //void requires a voided journal entry. A void transaction must be present to have a new journal entry
        if (argVoidTrans != null) {
            _accountHelper.addJournalEntryOnChangedValue(argAccount, argVoidTrans);
        }
        // The account is queued with the transaction's persistables, not saved on its own.
        TransactionHelper.addPersistable(argAccount);

        // The updated account is registered with the AccountManager under the type parsed from its
        // account code.
        _amProvider.get().addAccount(CustomerAccountType.forName(argAccount.getCustAccountCode()), argAccount);
    }

    /**
     * Get the previous transaction's customer account activity values and revert the CA detail item to those values
     * @param previousActivity
     * @param detail
     */
    @SuppressWarnings("deprecation")
    protected void revertActivity(ICustomerItemAccountActivity previousActivity, ICustomerItemAccountDetail detail) {
        // The rollback is recorded as a new activity on the detail, filled with the earlier
        // activity's values. The detail then takes its state and amounts from that new activity.
        ICustomerItemAccountActivity newActivity = _accountHelper.addAccountItemActivity(detail, null);
        previousActivity.copyTo(newActivity);

        //replace the values of the new record with those of the old
        detail.setStateCode(newActivity.getAccountLineItemStateCode());
        detail.setExtendedAmount(newActivity.getExtendedAmount());
        detail.setNetAmount(newActivity.getNetAmount());

        // The earlier line item is found from the transaction keys carried by the copied activity;
        // the line sequence is narrowed to int for the locator.
        IRetailTransactionLineItem previousLineItem = ItemLocator.getLocator().lookupRetailTransactionLineItem(
                newActivity.getBusinessDate(), newActivity.getTransSequence(),
                newActivity.getWorkstationId(), newActivity.getRetailLocationId(),
                (int) newActivity.getTransLineItemSeq(), newActivity.getOrganizationId());
        detail.setRetailLineItem(previousLineItem);
    }

    /**
     * True only when the detail's account code is among the configured types, its type is
     * PAYMENT_TENDER and its state is already VOID.
     */
    private boolean isExtTransPaymentValidToClose(ICustomerItemAccountDetail argDetail) {
        boolean isValidTrans = _validCustAcctTypes.contains(argDetail.getCustAccountCode());
        return isValidTrans && CustomerItemAccountDetailType.PAYMENT_TENDER.matches(argDetail.getTypeCode())
                && CustomerItemAccountDetailStateType.VOID.matches(argDetail.getStateCode());
    }

    /**
     * Comparator used to sort {@code ICustomerItemAccountActivity} objects by sequence number.
     */
    static class ActivityComparator implements Comparator<ICustomerItemAccountActivity> {
        /**
         * Sorts in ascending sequence order. Example: 5 against 3 yields 2, a positive value, so
         * the activity with sequence 3 sorts first.
         */
        @Override
        public int compare(ICustomerItemAccountActivity o1, ICustomerItemAccountActivity o2) {
            return (int)(o1.getSequenceNumber() - o2.getSequenceNumber());
        }
    }

}
