package dtv.pos.houseaccount.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.houseaccount.model.ICustomerConsumerChargeAcctModel;
import dtv.xst.dao.cat.IChargeAccountHistory;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.trl.IAccountReceivableSaleLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.ttr.IAccountReceivableTenderLineItem;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * CreateChargeAcctHistoryWorker is responsible for creating charge account history records for the
 * house account lines of the current transaction.
 */
public class CreateChargeAcctHistoryWorker extends AbstractWorker {

    @Inject
    private HouseAccountHelper _houseAccountHelper;
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private Provider<AccountManager> _amProvider;

    /**
     * For each house account line of the current retail sale, adds one history record to the
     * line's account and registers the account for saving. An account used on two lines gets two
     * history records and is registered twice.
     */
    @Override
    protected void performWorkImpl() throws Exception {
        // The cast requires the scoped transaction to be a retail sale.
        IRetailTransaction trans = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);

        //retrieve all the house account lines
        List<IRetailTransactionLineItem> haLines =
                _houseAccountHelper.getHouseAccountLineItems(trans);

        //add a charge acct history for each house account line
        for (IRetailTransactionLineItem lineItem : haLines) {
            String acctNumber = null;
            String userid = null;
            String userName = null;

            //from sale line item
            if (lineItem instanceof IAccountReceivableSaleLineItem) {
                IAccountReceivableSaleLineItem arLine =
                        (IAccountReceivableSaleLineItem) lineItem;
                // Sale lines take the account number from their customer account modifier, so each
                // AR sale line must carry one.
                acctNumber = arLine.getCustomerAccountModifier().getCustAccountId();
                userid = arLine.getAccountUserId();
                userName = arLine.getAccountUserName();
            } else {//from tender line item
                // Any house account line that is not an AR sale line is taken to be an AR tender
                // line; other line types fail this cast.
                IAccountReceivableTenderLineItem arLine =
                        (IAccountReceivableTenderLineItem) lineItem;
                acctNumber = arLine.getAccountNumber();
                userid = arLine.getAccountUserId();
                userName = arLine.getAccountUserName();
            }

            //Get the corresponding customer account
            ICustomerConsumerChargeAcctModel model =
                    (ICustomerConsumerChargeAcctModel) _amProvider.get()
                            .getCurrentCustAccountModel(CustomerAccountType.HOUSE_ACCOUNT,
                                    acctNumber);
            // Expects the account manager to already hold a model for every account number on
            // these lines. Unlike the post-void op, there is no lookup in the database.
            ICustomerConsumerChargeAccount account =
                    (ICustomerConsumerChargeAccount) model.getAccount();

            //we have the account and the transaction, create the history item

            IChargeAccountHistory history =
                    _houseAccountHelper.createChargeAccountHistory(_transDateProvider, account,
                            lineItem);

            //set user name for the new charge account history
            history.setAccountUserName(userName);
            //store the user id
            history.setAccountUserId(userid);

            //store updated house account
            TransactionHelper.addPersistable(account);
        }
    }

}
