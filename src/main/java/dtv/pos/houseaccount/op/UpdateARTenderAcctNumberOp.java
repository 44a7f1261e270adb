package dtv.pos.houseaccount.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.ttr.IAccountReceivableTenderLineItem;

/**
 * The op updates ar tender line item with the account number of the associated house account.
 */
public class UpdateARTenderAcctNumberOp extends Operation {

  /**
   * {@inheritDoc}
   */
  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    IAccountReceivableTenderLineItem tndrLineItem = (IAccountReceivableTenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
    ICustomerConsumerChargeAccount account = (ICustomerConsumerChargeAccount) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT);

    // The tender line takes the house account's customer account id. Both the current tender line
    // and the current house account must be in scope.
    tndrLineItem.setAccountNumber(account.getCustAccountId());

    return HELPER.completeResponse();
  }
}
