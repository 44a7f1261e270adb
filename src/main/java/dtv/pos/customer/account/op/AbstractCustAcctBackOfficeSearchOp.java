/*
 * Back-office form of the account search. It observes hardware input events through
 * getObservedEventInterfaces, and getObservedEvents returns an empty type list. Hardware input
 * before a data action is treated as an account id search, and a SELECT data action goes to list
 * selection. When a result is chosen, the account manager is cleared and given only that account,
 * filed under the type named by its account code. If the account's party has limited access, a
 * no-access prompt is returned instead of completing.
 */
package dtv.pos.customer.account.op;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.i18n.IFormattable;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.crm.IParty;
import dtv.xst.query.results.CustAccountSearchResult;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Abstract class for finding a customer account from the back office
 */
public abstract class AbstractCustAcctBackOfficeSearchOp extends AbstractCustomerAccountSearchOp
        implements IXstEventObserver {

    private static final IXstEventType[] EVENTS = new IXstEventType[]{};

    @Inject
    private CustomerHelper _customerHelper;
    @Inject
    private Provider<AccountManager> _amProvider;

    @Override
    public Class<?>[] getObservedEventInterfaces() {
        // Observation is declared by interface, so any event implementing IHardwareInputEvent is
        // delivered.
        return new Class[]{IHardwareInputEvent.class};
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    protected IOpResponse handleAdditionalSetSelection(CustAccountSearchResult argSelected, IXstActionKey key) {
        ICustomerAccount account = (ICustomerAccount) argSelected.getPopulatedObject();
        AccountManager am = _amProvider.get();
        // Clearing first leaves the manager holding only the newly selected account.
        am.clear();
        am.addAccount(CustomerAccountType.forName(account.getCustAccountCode()), account);
        IParty party = account.getParty();
        // The account has already been added to the manager before this check, so it stays
        // registered even when the no-access prompt is returned.
        if (party != null && _customerHelper.isLimitedAccess(party)) {
            return HELPER.getPromptResponse(getNoSecurityAccess(), new IFormattable[0]);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        if (argEvent instanceof IHardwareInputEvent) {
            // The event's string data is used as-is as the account id.
            return handleCustAccountIdSearch(argEvent.getStringData());
        } else {
            return super.handleBeforeDataAction(argEvent);
        }
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        // The key is compared by identity, so only the FormConstants.SELECT instance itself
        // triggers list selection.
        if (key == FormConstants.SELECT) {
            return handleListSelection(argAction);
        }
        return super.handleDataAction(argAction);
    }

}
