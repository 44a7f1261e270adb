/*
 * Prompts for a house account number, looks that account up and makes it current in scope and in
 * the helper. handlePromptEvent saves the entered text under ENTERED_ACCOUNT_ID and
 * handlePromptResponse reads it back to search, so the two run in that order. It also observes
 * account receivable input events. The SEARCH action switches to the lookup chain and CANCEL ends
 * with a silent error. It runs only when configuration does not require an account owner tied to
 * the transaction and the current retail sale has no customer.
 */
package dtv.pos.houseaccount.op;

import dtv.hardware.events.IAccountReceivableEvent;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * This class prompts the user to enter a house account number. This number is
 * stored in scope on completion of the operation.
 */
public class PromptHouseAccountNumberOp extends AbstractPromptOp implements IXstEventObserver {

    /**
     * Account receivable input events are observed by interface rather than by event type.
     */
    private static Class<?>[] EVENT_TYPES = { IAccountReceivableEvent.class };

    @Inject
    private HouseAccountHelper _houseAccountHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_HOUSE_ACCOUNT_NUMBER";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return EVENT_TYPES;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return new IXstEventType[0];
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        String acctNum = (String) getScopedValue(ValueKeys.ENTERED_ACCOUNT_ID);
        // Whatever the search returns is written to scope and to the helper alike, so both always
        // hold the same account.
        ICustomerConsumerChargeAccount account = _houseAccountHelper.searchHouseAccount(acctNum);
        setScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT, account);
        _houseAccountHelper.setCurrentHouseAccount(account);

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.pos.framework.op.AbstractOp#isOperationApplicable
     */
    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // For example, with the requirement off and a sale that has a customer, this op is skipped
        // and PromptAvailableARAcctForCurrentCustOp's conditions can apply instead.
        return !_sysConfig.getRequireARAcctOwnerAsscWithTrans() &&
            (trans == null || trans.getCustomerParty() == null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        if (argEvent.getActionKey().equals(FormConstants.SEARCH)) {
            // SEARCH hands control to the HOUSE_ACCOUNT_LOOKUP chain instead of using typed input.
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("HOUSE_ACCOUNT_LOOKUP"));
        } else if (argEvent.getActionKey().equals(XstDataActionKey.CANCEL)) {
            return HELPER.silentErrorResponse();
        } else {
            // Other actions get no response from this op.
            return null;
        }
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_ACCOUNT_ID, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

}
