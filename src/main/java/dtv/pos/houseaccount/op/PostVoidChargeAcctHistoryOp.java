/*
 * During a post void, writes void charge account history for each house account the voided
 * transaction used. The house account lines are grouped by account number. Sale lines supply the
 * number from their customer account modifier, other lines from their AR tender account number,
 * and lines without a number are dropped. For each account, the operation uses the account held in
 * the current account model if there is one, otherwise it searches by number. It then has the
 * helper create void history from that account's lines and registers the account for saving.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.houseaccount.model.ICustomerConsumerChargeAcctModel;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IAccountReceivableTenderLineItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The Class PostVoidChargeAcctHistoryOp.
 */
public class PostVoidChargeAcctHistoryOp extends Operation {

    @Inject
    private Provider<AccountManager> _amProvider;

    @Inject
    private HouseAccountHelper _houseAccountHelper;

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos .iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // The transaction being voided is read from scope under SELECTED_TRANSACTION.
        IPosTransaction trans = (IPosTransaction) getScopedValue(
                ValueKeys.SELECTED_TRANSACTION);
        List<IRetailTransactionLineItem> list =
                _houseAccountHelper.getHouseAccountLineItems(trans);
        Map<String, List<IRetailTransactionLineItem>> accountMap = new HashMap<>();

        // The account Number based map is built
        // In case a customer is using multiple house accounts
        // in the same transaction.
        for (IRetailTransactionLineItem lineItem : list) {
            String acctNumber = null;

            //get the account number
            if (lineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem) lineItem;
                acctNumber = saleLineItem.getCustomerAccountModifier()
                        .getCustAccountId();
            } else {
                // Any line that is not a sale line is cast to an AR tender line, so the helper's
                // list must hold only these two kinds.
                IAccountReceivableTenderLineItem tndrLineItem = (IAccountReceivableTenderLineItem) lineItem;
                acctNumber = tndrLineItem.getAccountNumber();
            }

            // A null or empty account number leaves the line out of the map, so that line gets no
            // void history.
            if (acctNumber != null && !acctNumber.isEmpty()) {
                // Example: a sale line and a tender line on account A plus a tender line on
                // account B give A with two lines and B with one, so each account gets a single
                // helper call.
                List<IRetailTransactionLineItem> accountList = accountMap
                        .get(acctNumber);
                if (accountList == null) {
                    accountList = new ArrayList<IRetailTransactionLineItem>();
                    accountMap.put(acctNumber, accountList);
                }
                accountList.add(lineItem);
            }
        }

        if (accountMap != null) {
            // Keys come from a HashMap, so the accounts are processed in no fixed order.
            for (String acctNumber : accountMap.keySet()) {
                List<IRetailTransactionLineItem> accountLineItemList = accountMap
                        .get(acctNumber);
                ICustomerConsumerChargeAcctModel model = (ICustomerConsumerChargeAcctModel) _amProvider.get()
                        .getCurrentCustAccountModel(
                                CustomerAccountType.HOUSE_ACCOUNT, acctNumber);
                ICustomerConsumerChargeAccount account = null;

                // Get the house account to be updated.
                // If the account is being used in current transaction
                // then its values would be present in MODEL.
                // If the account was not used in current transaction,
                // then we need to search it from DB.
                if (model != null && model.getAccount() != null) {
                    account = (ICustomerConsumerChargeAccount) model.getAccount();
                } else {
                    // This search runs only when no current model holds the account.
                    account = _houseAccountHelper
                            .searchHouseAccount(acctNumber);
                }

                // An account found neither in a model nor by search gets no history and is not
                // persisted, and the operation still completes.
                if (account != null) {
                    // All lines of one account are passed together, so each account gets its void
                    // history in one call before it is registered for saving.
                    _houseAccountHelper.createChargeAccountHistoryVoid(
                            account, accountLineItemList);
                    TransactionHelper.addPersistable(account);
                }
            }
        }

        return HELPER.completeResponse();
    }
}
