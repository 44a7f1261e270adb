/*
 * Builds an inventory shipping document for the current send sale account and adds it to the
 * transaction's persistables when configuration enables it. The name given through setDocName
 * selects the document type, and the account's delivery modifier and the store's retail location
 * feed the document.
 */
package dtv.pos.sendsale.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.sendsale.common.SendSaleHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * This class will be used to create a SendSale shipping document.
 * 
 */
public class CreateSendSaleShippingDocWorker extends AbstractWorker {

    /**
     * Null until setDocName is called; passed as is to the inventory helper to look up the
     * shipping document type.
     */
    private String _invDocName;

    @Inject
    private InventoryHelper _invHelper;
    @Inject
    private SendSaleHelper _sendSaleHelper;
    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    public boolean isApplicable() {
        return _sysConfig.isSendSaleCreateShippingDocument();
    }

    /**
     * Sets the name of the shipping doc.
     */
    public void setDocName(String argDocName) {
        _invDocName = argDocName;
    }

    /** {@inheritDoc} */
    @Override
    protected void performWorkImpl() throws Exception {
        ICustomerAccountMaintModel model =
                _amProvider.get().getCurrentCustAccountModel(CustomerAccountType.SEND_SALE, false);

        // With no current send sale account model, the worker does nothing.
        if (model != null) {
            ICustomerItemAccount account = (ICustomerItemAccount) model.getAccount();
            IInventoryDocument shippingDoc = _sendSaleHelper.createShippingDocument(
                    _transDateProvider, account.getDeliveryModifier(), account,
                    _invHelper.getShippingDocType(_invDocName), _stationState.getRetailLocationId());

            // The helper may return no document, so only one that was created is persisted.
            if (shippingDoc != null) {
                TransactionHelper.addPersistable(shippingDoc);
            }
        }
    }
}
