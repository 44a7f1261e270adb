package dtv.pos.workorder.account;

import java.util.List;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.workorder.common.IWorkOrderAccountModel;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.ICategoryServiceLocation;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Prepare and store the shipping document and the receiving document for the current work order
 * account.
 */
public class CreateWorkOrderShippingReceivingDocWorker extends AbstractWorker {
    /**
     * Set through setDocName; it selects both the shipping and the receiving document types.
     */
    private String _invDocName;
    @Inject private InventoryHelper _invHelper;
    @Inject private Provider<AccountManager> _amProvider;
    @Inject private WorkOrderHelper _workOrderHelper;
    @Inject private SysConfigAccessor _sysConfig;

    public boolean isApplicable() {
        // Not applicable in batch ship mode
        return !_sysConfig.isBatchShipMode();
    }

    /**
     * Set the inventory document name which is used to obtain the correct shipping and receiving
     * document types.
     */
    public void setDocName(String argInvDocName) {
        _invDocName = argInvDocName;
    }

    /**
     * Void the previous shipping and receiving documents and persist them.
     */
    protected void markPreviousInventoryDocClosed(IWorkOrderAccount argAcct) {
        // The voided documents are queued for persistence with the current transaction, so the
        // void is saved along with the replacement documents.
        List<IInventoryDocument> docs = _workOrderHelper.voidWorkOrderShippingReceivingDocs(argAcct);
        for (IInventoryDocument doc : docs) {
            TransactionHelper.addPersistable(doc);
        }
    }

    /**
     * Returns true if the WO accounts work items location is configured to create a shipment doc,
     *and if this is a new order, or an open order whose work items changed
     */
    protected boolean needToCreateShippingReceivingDoc(IWorkOrderAccountModel argWOAcctModel, IWorkOrderAccount argWOAcct) {
        // This check has a side effect: for an open account with changed work items, it voids and
        // queues the earlier documents before returning true.
        boolean createNewInvDoc = false;
        boolean markPreviousInvClosed = false;

        // New or Open with a new item added
        if (argWOAcct.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.NEW.getName())) {
            createNewInvDoc = true;
        }
        if (argWOAcct.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.OPEN.getName())
                && argWOAcctModel.getWorkItemChanged()) {

            createNewInvDoc = true;
            markPreviousInvClosed = true;
        }
        if (createNewInvDoc) {
            // Only create a shipping doc if the location is expecting a shipment
            ICategoryServiceLocation location =
                    _workOrderHelper.getCategoryServiceLocations(argWOAcct.getWorkOrderAccountCategory().getCategoryId(),
                            argWOAcct.getWorkOrderAccountServiceLocation());
            // When the location is missing or does not create shipments, the result is false and
            // nothing is voided, even for a changed open account.
            if ((location != null) && location.getCreateShipment()) {
                if (markPreviousInvClosed) {
                    markPreviousInventoryDocClosed(argWOAcct);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void performWorkImpl() throws Exception {
        ICustomerAccountMaintModel amm = _amProvider.get().getCurrentCustAccountModel(CustomerAccountType.WORK_ORDER, false);
        // There may be no work order account to create an inventory doc for
        if (amm != null) {
            // The cast relies on the work order account model implementing IWorkOrderAccountModel.
            IWorkOrderAccountModel woAcctModel = (IWorkOrderAccountModel) amm;
            IWorkOrderAccount woAcct = (IWorkOrderAccount) woAcctModel.getAccount();
            // Only create a new document if the order is new, or has just added/deleted an item
            if (needToCreateShippingReceivingDoc(woAcctModel, woAcct)) {
                // Create Shipping doc
                IInventoryDocument shipDoc = _workOrderHelper.createInventoryDocument(_transDateProvider,
                        _invHelper.getShippingDocType(_invDocName),
                        woAcct.getWorkOrderAccountServiceLocation(),
                        woAcct.getWorkItemsRelationship(),
                        woAcct,
                        _stationState.getRetailLocationId());
                // The receiving document uses the same location, work items, account and store as
                // the shipping one; only the document type differs.
                IInventoryDocument recvDoc = _workOrderHelper.createInventoryDocument(_transDateProvider,
                        _invHelper.getReceivingDocType(_invDocName),
                        woAcct.getWorkOrderAccountServiceLocation(),
                        woAcct.getWorkItemsRelationship(),
                        woAcct,
                        _stationState.getRetailLocationId());

                // Add Inventory Documents to be persisted
                TransactionHelper.addPersistable(shipDoc);
                // Both documents are persisted with the transaction rather than saved here.
                TransactionHelper.addPersistable(recvDoc);
            }
        }
        // Else, there are no account items to be worked, so nothing to do here
    }
}
