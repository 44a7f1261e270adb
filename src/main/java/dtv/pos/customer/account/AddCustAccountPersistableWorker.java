/*
 * Takes the current account model of each account type held by the account manager, closed
 * accounts included, and adds each model's account entity to the persistables of the active
 * transaction.
 */
package dtv.pos.customer.account;

import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.cat.ICustomerAccount;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Adds models from the customer account models to the active transaction persistables
 */
public class AddCustAccountPersistableWorker extends AbstractWorker {
    
    @Inject
    private Provider<AccountManager> _amProvider;
    

    @Override
    protected void performWorkImpl() throws Exception {
        
        // Passing true keeps closed accounts, so an account that was closed during the transaction
        // is added as well.
        List<? extends ICustomerAccountMaintModel> models = _amProvider.get().getAllCustomerAccountModels(true);        
        
        if (models != null && !models.isEmpty()) {
            for (ICustomerAccountMaintModel model : models) {
                ICustomerAccount account = model.getAccount(); 
                TransactionHelper.addPersistable(account);
            }
        }
    }
}
