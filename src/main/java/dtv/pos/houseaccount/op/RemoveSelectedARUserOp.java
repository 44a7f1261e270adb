/*
 * Removes the scoped house account user from the scoped account's user list. The changed account
 * is then registered with the transaction for persistence.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.IChargeAccountUser;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

import java.util.List;

/**
 * The op removes the selected user from the set of house account users.
 */
public class RemoveSelectedARUserOp extends Operation {

  /**
   * {@inheritDoc}
   */
  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    ICustomerConsumerChargeAccount account = (ICustomerConsumerChargeAccount) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT);
    IChargeAccountUser user = (IChargeAccountUser) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER);
    List<IChargeAccountUser> users = account.getChargeAccountUsers();

    // List.remove matches by equals; if the user is not in the list, the list is left unchanged.
    users.remove(user);
    account.setChargeAccountUsers(users);

    // Registered with TransactionHelper rather than saved here directly.
    TransactionHelper.addPersistable(account);

    return HELPER.completeResponse();
  }
}
