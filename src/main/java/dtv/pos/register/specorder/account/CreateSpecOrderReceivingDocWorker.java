/*
 * Creates a special-order receiving inventory document for the current special order account and
 * queues it for saving with the transaction. The worker runs only when the system config
 * auto-generates receiving documents and the order is for store delivery;
 * `MarkSpecialOrdersAsReadyWorker` requires the opposite config setting, so for store delivery
 * only one of the two applies. The document type is looked up from the name given through
 * `setDocName`.
 */
package dtv.pos.register.specorder.account;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * {@code CreateSpecOrderReceivingDocWorker} will create the special-order receiving document for the
 * current special order account.
 *
 */
public class CreateSpecOrderReceivingDocWorker extends AbstractWorker {
    /**
     * Name used to look up the receiving document type; it is null until `setDocName` is called.
     */
    private String _invDocName;

    @Inject
    private InventoryHelper _invHelper;
    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private SpecOrderHelper _specOrderHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * True only when both the config flag and the store-delivery check pass.
     */
    public boolean isApplicable() {
        return _sysConfig.autoGenerateSpecOrderReceivingDoc() && _specOrderHelper.isStoreDelivery();
    }

    public void setDocName(String argDocName) {
        _invDocName = argDocName;
    }

    @Override
    protected void performWorkImpl() throws Exception {
        //get current model
        ICustomerAccountMaintModel model = _amProvider.get().
                getCurrentCustAccountModel(CustomerAccountType.SPECIAL_ORDER, false);

        //insure account is valid
        if (model != null) {
            // The special order model is assumed to hold a customer item account.
            ICustomerItemAccount account = (ICustomerItemAccount) model.getAccount();
            //create and persist the receiving document
            IInventoryDocument receivingDoc = _specOrderHelper.createReceivingDocument(_transDateProvider,
                                                        _invHelper.getReceivingDocType(_invDocName),
                                                        account, _stationState.getRetailLocationId());
            // The helper may return null, and in that case nothing is persisted.
            if (receivingDoc != null) {
                TransactionHelper.addPersistable(receivingDoc);
            }
        }
    }

}
