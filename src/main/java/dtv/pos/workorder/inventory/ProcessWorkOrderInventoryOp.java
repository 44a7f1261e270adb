/*
 * Moves work order items between inventory buckets in the stock ledger. The accounts come from the
 * open work order account model when there is one, otherwise from the selected search results,
 * each loaded by its object id. The "operation" parameter picks the direction: SHIP moves items
 * from WORK_ORDER to AT_VENDOR and RECEIVE moves them back, while CANCEL chooses only the source
 * bucket. That source is AT_VENDOR when the account is among the orders already shipped from its
 * service location, and WORK_ORDER otherwise. Each subtract or add runs only when the stock
 * adjuster accepts that bucket, and all ledger entries gather in one WorkOrderStockHelper and are
 * persisted together.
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
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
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
 * This operation updates stock counts based on Work Order activity.
 */
public class ProcessWorkOrderInventoryOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(ProcessWorkOrderInventoryOp.class);
    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private InventoryStockAdjuster _invStockAdjuster;
    @Inject
    private WorkOrderHelper _workOrderHelper;
    /**
     * Set only through the "operation" parameter. The switch below matches its value
     * case-sensitively, and a null value makes the switch throw NullPointerException.
     */
    private String _operation;
    /**
     * The source and destination buckets are working state that assignBucketsForOperation rewrites
     * for each account before that account's items are processed. CANCEL sets only the source, and
     * an unmatched operation leaves both buckets as they were.
     */
    private String _sourceBucket;
    private String _destinationBucket;
    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        List<IWorkOrderAccount> accounts = getAccounts();
        // A single helper serves all accounts, so the ledger changes for every item collect in one
        // persistable list.
        WorkOrderStockHelper wosHelper = new WorkOrderStockHelper(
                ConfigurationMgr.getOrganizationId(), Long.valueOf(_stationState.getRetailLocationId()));
        String locationId = wosHelper.getInventoryLocId();
        
        for (IWorkOrderAccount account : accounts) {
            List<IWorkItem> workItems = account.getWorkItemsRelationship();
            // Buckets are assigned per account because the CANCEL source depends on whether that
            // account was shipped.
            assignBucketsForOperation(account);
            String sourceBucket = getSourceBucket();
            String destinationBucket = getDestinationBucket();
    
            for (IWorkItem workItem : workItems) {
                // The source and destination checks are independent, so an item can be subtracted
                // without a matching add, or the reverse, when only one bucket is accepted.
                if (_invStockAdjuster.processLocationBucket(locationId, sourceBucket,
                        true, _stationState.getRetailLocationId())) {
                    wosHelper.subtractFromStockLedger(workItem, locationId, sourceBucket);
                }
                if (_invStockAdjuster.processLocationBucket(locationId, destinationBucket,
                        true, _stationState.getRetailLocationId())) {
                    wosHelper.addToStockLedger(workItem, locationId, destinationBucket);
                }
            }
           
        }

        // Persist Stock Ledgers
        List<IPersistable> ledgersToPersist = wosHelper.getPersistableList();
        // When no bucket was accepted the list is empty; a warning is logged, nothing is
        // persisted, and the op still completes.
        if (ledgersToPersist.isEmpty()) {
            _logger.warn("Processing of inventory changes for work order items yielded an empty list.  Persistence of empty list will not be attempted.");
        } else {
            TransactionHelper.addPersistable(ledgersToPersist);
        }

        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.op.IOperation#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        ICustomerAccountMaintModel model = _amProvider.get()
                .getCurrentCustAccountModel(CustomerAccountType.WORK_ORDER, false);
        List<CustAccountSearchResult> results = (List) getScopedValue(ValueKeys.SELECTED_CUSTOMER_ACCOUNT_RESULTS);
        // The op applies when a work order model is open or the selection key is present, even if
        // it holds an empty list.
        return model != null || results != null;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.op.IOperation#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively, but its value is compared exactly in
        // the switch.
        if ("operation".equalsIgnoreCase(argName)) {
            _operation = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * An open model takes precedence and yields exactly one account. Otherwise the selection list
     * is read, and isOperationApplicable requires one of the two to be present.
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
                // Each search result is only a summary, so the full account is loaded by its
                // object id.
                IWorkOrderAccount account = (IWorkOrderAccount) DataFactory.getObjectById(id);
                accounts.add(account);
            }
        }
        return accounts;
    }

    protected String getDestinationBucket() {
        return _destinationBucket;
    }

    protected String getSourceBucket() {
        return _sourceBucket;
    }
    
    private void assignBucketsForOperation(IWorkOrderAccount argAccount) {
        // Configure source and destination buckets
        switch (_operation) {
            case "SHIP":
                _sourceBucket = "WORK_ORDER";
                _destinationBucket = "AT_VENDOR";
                break;
            case "RECEIVE":
                _sourceBucket = "AT_VENDOR";
                _destinationBucket = "WORK_ORDER";
                break;
            case "CANCEL":
                // Lists the orders already shipped from this account's service location at this
                // retail location.
                CustAccountSearchResult[] acctList = _workOrderHelper.getWorkOrdersAlreadyShipped(argAccount.getServiceLocationId(), _stationState.getRetailLocationId());               
                _sourceBucket = null;
                for (int i = 0; i < acctList.length; i++) {
                    // String.matches treats the account id as a regular expression over the whole
                    // result id, so for plain digits it is an exact match: "1001" matches "1001"
                    // but not "10011".
                    if (acctList[i].getAccountId().matches(argAccount.getCustAccountId())) {
                        _sourceBucket = "AT_VENDOR";
                        break;                    
                    }
                }   
                // An account that was not found in the shipped list is cancelled out of the
                // WORK_ORDER bucket.
                if (_sourceBucket == null) {
                    _sourceBucket = "WORK_ORDER";
                }
                break;
            default:
                break;
        }
    }

}
