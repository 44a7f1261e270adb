/*
 * Adds the customer selected in scope as a new user of the house account in scope. It makes that
 * user the current account user and registers the account to be saved with the transaction.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.IChargeAccountUser;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

/**
 * This operation is to add a charge account user
 */
public class CreateChargeAcctUserOp extends Operation {

    @Inject
    private HouseAccountHelper _houseAccountHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerConsumerChargeAccount account = (ICustomerConsumerChargeAccount) getScopedValue(
                ValueKeys.CURRENT_HOUSE_ACCOUNT);
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);

        // The helper builds the user from the account and the customer. The result is kept in
        // scope so that later operations can work on the new user.
        IChargeAccountUser user = _houseAccountHelper.createChargeAccountUser(account, customer);

        // track the user
        setScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER, user);

        // register the account for saving
        TransactionHelper.addPersistable(account);

        return HELPER.completeResponse();
    }
}
