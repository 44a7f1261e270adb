/*
 * Folds pending payments into the balance of each customer item account model held by the account
 * manager. It then registers every model's account with TransactionHelper as a persistable,
 * whether or not it was changed.
 */
package dtv.pos.customer.account;

import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.impl.CustomerAccountModel;
import dtv.xst.dao.cat.impl.CustomerItemAccountModel;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Updates the pending customer account amounts on all active account models.
 */
public class UpdateCustAccountPersistableWorker extends AbstractWorker {

    @Inject private Provider<AccountManager> _amProvider;

    /**
     * Move active account payments to confirmed account payments, and add to account balance on all
     * active customer account models.
     *
     * {@inheritDoc}
     */
    @Override
    protected void performWorkImpl() throws Exception {
        // The argument true is passed through as given. A null or empty result makes the worker do
        // nothing.
        List<? extends ICustomerAccountMaintModel> models =
            ((AccountManager)_amProvider.get()).getAllCustomerAccountModels(true);

        if ((models != null) && (!models.isEmpty())) {
            for (ICustomerAccountMaintModel m : models) {
                ICustomerAccount account= m.getAccount();

                if (account instanceof CustomerAccountModel) {
                    if (account instanceof CustomerItemAccountModel) {
                        CustomerAccountModel aCustomerAccountModel = (CustomerAccountModel) account;
                        CustomerItemAccountModel aCustomerItemAccountModel = (CustomerItemAccountModel) account;

                        // A missing balance counts as zero. A balance of 100.00 with payments of
                        // 25.00 becomes 125.00, and a null balance with the same payments becomes
                        // 25.00.
                        BigDecimal accountBalance = (aCustomerAccountModel.getAccountBalance() != null)
                                ? aCustomerAccountModel.getAccountBalance() : new BigDecimal(0);

                        aCustomerAccountModel.setAccountBalance(accountBalance.add(
                                aCustomerItemAccountModel.getAccountPayments()));

                        // Both payment totals are zeroed after being added, so running again adds
                        // nothing further.
                        aCustomerItemAccountModel.setAccountPayments(new BigDecimal(0));
                        aCustomerItemAccountModel.setActiveAccountPayments(new BigDecimal(0));
                    }
                }

                // Every model's account reaches this line, including accounts that are not
                // CustomerItemAccountModel, so all of them are registered.
                TransactionHelper.addPersistable(account);
            }
        }
    }
}
