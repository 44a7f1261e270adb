/*
 * Asks for a free-text comment on the current house account and keeps the text in scope. On the
 * response it adds the text as a note on the account, with the transaction date provider and the
 * signed-on operator's id. It then queues the account to be saved with the transaction.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

import javax.inject.Inject;

public class PromptARCommentOp extends AbstractPromptOp {

    @Inject private CustomerAccountHelper _accountHelper;

    @Override
    public String getDefaultPromptKey() {
        return "HOUSE_ACCOUNT_COMMENT";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The scoped copy is set on each prompt event, while the response handler takes the text
        // from its own event.
        setScopedValue(ValueKeys.ENTERED_COMMENT, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ICustomerConsumerChargeAccount account =
                (ICustomerConsumerChargeAccount) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT);
        _accountHelper.addAccountNote(_transDateProvider, account, argEvent.getStringData(),
                _stationState.getSystemUser().getOperatorId());
        TransactionHelper.addPersistable(account);
        return HELPER.completeResponse();
    }
}
