/*
 * Moves work order items into or out of one configurable bucket, WORK_ORDER unless set otherwise.
 * The accounts come from the open work order model or the selected search results, as in the
 * matching op. For a READY_TO_PICKUP account, all of its items are subtracted from the bucket. For
 * any other state, the items are added: only those the HistoricalList reports as added, or every
 * item when the relationship is a plain list. All ledger entries gather in one
 * WorkOrderStockHelper and are persisted together.
 */
package dtv.pos.workorder.inventory;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.data2.access.IPersistable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.util.HistoricalList;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This worker updates stock counts based on Work Order activity.
 */
public class ProcessWorkOrderInventoryWorker extends AbstractWorker {
    
    private static final Logger _logger = LogManager.getLogger(ProcessWorkOrderInventoryWorker.class);
    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private InventoryStockAdjuster _invStockAdjuster;
    /**
     * Defaults to WORK_ORDER; setWorkOrderBucket replaces it, and every add and subtract in
     * performWorkImpl uses the current value.
     */
    private String _workOrderBucket = "WORK_ORDER";

    public String getWorkOrderBucket() {
        return _workOrderBucket;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isApplicable() {
        ICustomerAccountMaintModel model = _amProvider.get()
                .getCurrentCustAccountModel(CustomerAccountType.WORK_ORDER, false);
        List<CustAccountSearchResult> results = (List) getScopedValue(ValueKeys.SELECTED_CUSTOMER_ACCOUNT_RESULTS);
        // The worker applies when a work order model is open or the selection key is present, even
        // if it holds an empty list.
        return model != null || results != null;

    }

    /**
     * @param argWorkOrderBucket the workOrderBucket to set
     */
    public void setWorkOrderBucket(String argWorkOrderBucket) {
        _workOrderBucket = argWorkOrderBucket;
    }

    /**
     * An open model yields one account and takes precedence; otherwise each selected result is
     * loaded by its object id.
     */
    protected List<IWorkOrderAccount> getAccounts() {
        ICustomerAccountMaintModel model = _amProvider.get()
                .getCurrentCustAccountModel(CustomerAccountType.WORK_ORDER, false);

        List<IWorkOrderAccount> accounts = new ArrayList<>();
        if (model != null) {
            accounts.add((IWorkOrderAccount) model.getAccount());
        } else {
            for (CustAccountSearchResult result : 
                (List<CustAccountSearchResult>) (List) getScopedValue(ValueKeys.SELECTED_CUSTOMER_ACCOUNT_RESULTS)) {
                IObjectId id = result.getObjectId();
                IWorkOrderAccount account = (IWorkOrderAccount) DataFactory.getObjectById(id);
                accounts.add(account);
            }
        }
        return accounts;
    }

    /**
     * {@inheritDoc}
     * 
     * @throws Exception
     */
    @Override
    protected void performWorkImpl() throws Exception {
        List<IWorkOrderAccount> accounts = getAccounts();
        // A single helper serves all accounts, so every ledger change lands in one persistable
        // list.
        WorkOrderStockHelper wosHelper = new WorkOrderStockHelper(
                ConfigurationMgr.getOrganizationId(), Long.valueOf(_stationState.getRetailLocationId()));
        String locationId = wosHelper.getInventoryLocId();
        for (IWorkOrderAccount account : accounts) {
            // The list starts empty, so a HistoricalList that reports no added items leads to no
            // ledger change for that account.
            List<IWorkItem> workItems = new ArrayList<>();
            // A ready-to-pickup account takes all of its items, since all of them leave the
            // bucket.
            if (CustomerAccountStateType.READY_TO_PICKUP.matches(account.getCustAccountStateCode())) {
                workItems = account.getWorkItemsRelationship();
            } else {
                // For other states, a tracked list gives only the items it reports as added, so
                // items present before are not added to the bucket again.
                if (account.getWorkItemsRelationship() instanceof HistoricalList) {
                    HistoricalList<IWorkItem> tempWorkItemsList =
                            (HistoricalList<IWorkItem>) account.getWorkItemsRelationship();
                    if (tempWorkItemsList.getAddedItems() != null) {
                        workItems = tempWorkItemsList.getAddedItems();
                    }
                } else {
                    workItems = account.getWorkItemsRelationship();
                }
            }

            for (IWorkItem workItem : workItems) {
                // The stock adjuster decides whether this bucket is tracked at the location; when
                // it is not, the item is skipped.
                if (_invStockAdjuster.processLocationBucket(locationId, getWorkOrderBucket(),
                        true, _stationState.getRetailLocationId())) {
                    // Ready-to-pickup items leave the work order bucket; all others enter it.
                    if (CustomerAccountStateType.READY_TO_PICKUP
                            .matches(account.getCustAccountStateCode())) {
                        wosHelper.subtractFromStockLedger(workItem, locationId,
                                getWorkOrderBucket());
                    } else {
                        wosHelper.addToStockLedger(workItem, locationId, getWorkOrderBucket());
                    }
                }
            }
        }

        // Persist Stock Ledgers
        List<IPersistable> ledgersToPersist = wosHelper.getPersistableList();
        // An empty list means nothing was processed; a warning is logged and no persistence is
        // attempted.
        if (ledgersToPersist.isEmpty()) {
            _logger.warn("Processing of inventory changes for work order items yielded an empty list.  Persistence of empty list will not be attempted.");
        } else {
            TransactionHelper.addPersistable(ledgersToPersist);
        }
    }

}
