/*
 * Reverses the inventory moves of work-order accounts tied to the selected transaction when that
 * transaction is post-voided. performWorkImpl scans the transaction's item lines for work-order
 * account modifiers and loads each account's journals. A journal is acted on only when it was
 * written by this transaction's sequence, and its open or closed state picks the source and
 * destination buckets. processPostVoidSetup turns each matching account's work items into
 * inventory reversals. The persistables from all reversals are gathered and handed to
 * TransactionHelper in one call at the end, so nothing is queued if no account matched.
 */
package dtv.pos.ejournal.postvoid;

import dtv.data2.access.IPersistable;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.register.type.LineItemType;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerAccountJournal;
import dtv.xst.dao.cat.ICustomerItemAccountJournal;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * Worker to perform inventory actions on available inventory when voiding a work order associated
 * with a sale.
 *
 */
public class PostVoidInventoryFromWorkOrderWorker extends AbstractWorker {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private InventoryStockAdjuster _invStockAdjuster;
    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Override
    protected void performWorkImpl() throws Exception {

        IPosTransaction trans = getScopedValue(ValueKeys.SELECTED_TRANSACTION);

        // Ids of work-order accounts already reversed, so a second sale line on the same account
        // does not reverse its work items again.
        List<String> accountsProcessed = new ArrayList<>();
        // Collects the persistables returned by every reversal so they can be queued once after
        // the loop.
        List<IPersistable> ledgersToPersist = new ArrayList<>();
        // Only ITEM-type lines are read; other line types never reach the work-order check.
        List<ISaleReturnLineItem> saleItems = trans
                .getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);

        for (ISaleReturnLineItem saleItem : saleItems) {
            ICustomerItemAccountModifier mod = saleItem.getCustomerAccountModifier();
            // A line qualifies only when it carries a customer account modifier whose account code
            // is the work-order type and whose account id has not been handled yet.
            if (mod != null && CustomerAccountType.WORK_ORDER.getName().equals(mod.getCustAccountCode())
                    && !accountsProcessed.contains(mod.getCustAccountId())) {

                // Only journal entries written by the selected transaction are considered
                ICustomerAccount account =
                        _accountHelper.retrieveAccount(mod.getCustomerAccountIdObject());

                for (ICustomerAccountJournal j : account.getJournals()) {
                    // Every journal of the account is cast to the item-journal type to read its
                    // state code and transaction sequence; a journal of another type would fail
                    // the cast.
                    ICustomerItemAccountJournal journal = (ICustomerItemAccountJournal) j;
                    if (CustomerAccountStateType.OPEN.getName()
                            .equals(journal.getCustAccountStateCode())) {
                        // Open account: reverse with SOLD as source and WORK_ORDER as destination
                        if (trans.getTransactionSequence() == journal.getTransSequence()) {
                            accountsProcessed.add(mod.getCustAccountId());
                            ledgersToPersist.addAll(
                                    processPostVoidSetup(mod, "SOLD", "WORK_ORDER"));
                        }
                    } else if (CustomerAccountStateType.CLOSED.getName()
                            .equals(journal.getCustAccountStateCode())
                            && (trans.getTransactionSequence() == journal.getTransSequence())) {
                        // Closed account: reverse with WORK_ORDER as source and SOLD as destination
                        accountsProcessed.add(mod.getCustAccountId());
                        ledgersToPersist.addAll(
                                processPostVoidSetup(mod, "WORK_ORDER", "SOLD"));
                    }
                }
            }
        }
        // Nothing is queued when no journal matched, for example when the transaction has no
        // work-order lines.
        if (!ledgersToPersist.isEmpty()) {
            TransactionHelper.addPersistable(ledgersToPersist);
        }
    }

    /**
     * Loads the work items for the modifier's account id and code, then asks the stock adjuster to
     * reverse each one between the given buckets at this station's retail location. All returned
     * persistables are merged into one list, which is empty when the account has no work items.
     */
    protected List<IPersistable> processPostVoidSetup(ICustomerItemAccountModifier argAccountMod,
            String argSourceBucket, String argDestinationBucket) {
        List<IPersistable> returnList = new ArrayList<>();
        List<IWorkItem> workItems = _workOrderHelper.getWorkItemsForAccount(
                argAccountMod.getCustAccountId(), argAccountMod.getCustAccountCode());

        // The work-order bucket id passed to the adjuster stays the same whichever way the source
        // and destination are set.
        String workOrderBucketId = "WORK_ORDER";
        for (IWorkItem workItem : workItems) {
            List<IPersistable> serials = _invStockAdjuster
                    .reverseWorkItemInventory(workItem, argSourceBucket, argDestinationBucket,
                            workOrderBucketId, _stationState.getRetailLocationId());
            returnList.addAll(serials);
        }
        return returnList;
    }

}
