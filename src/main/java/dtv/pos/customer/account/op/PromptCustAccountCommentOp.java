/*
 * Prompts for a free-text comment on the current customer account. handlePromptEvent first stores
 * the entered text under ENTERED_COMMENT. handlePromptResponse then adds that text as a note on
 * the account of the scoped type, together with the operator id. It also registers the account
 * with the transaction as a persistable.
 */
package dtv.pos.customer.account.op;

import dtv.data2.access.IPersistable;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

public class PromptCustAccountCommentOp extends AbstractPromptOp {

    @Inject private CustomerAccountHelper _accountHelper;

    @Override
    public String getDefaultPromptKey() {
        return "CUSTACCNT_COMMENT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // The note is added before the account is fetched, so the persistable handed to the
        // transaction already carries the new note.
        _accountHelper.addAccountNote(_transDateProvider, type,
                (String) getScopedValue(ValueKeys.ENTERED_COMMENT), _stationState.getSystemUser().getOperatorId());
        IPersistable persistable = _accountHelper.getCurrentAccount(type);
        TransactionHelper.addPersistable(persistable);
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The text is stored before the superclass handles the event, so it is in scope by the
        // time handlePromptResponse reads it.
        setScopedValue(ValueKeys.ENTERED_COMMENT, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

}
