/*
 * Register-side search for special order accounts. It observes the special order ID input event,
 * so a scanned ID goes straight to the account-ID search and skips the search form. The NEW form
 * action starts the new-account chain, and every other event or action goes to the base customer
 * account search. The search model, form key and prompt keys set up the base search flow for
 * special orders.
 */
package dtv.pos.register.specorder.account;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.CustAccountSearchModel;
import dtv.pos.customer.account.op.AbstractCustAcctRegisterSearchOp;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.util.crypto.EncString;

import javax.inject.Inject;

/**
 * Searches for customer account for special orders.
 * <p>
 * A scanned special order ID searches directly for that account.
 *
 */
public class SpecOrderRegisterSearchOp extends AbstractCustAcctRegisterSearchOp implements IXstEventObserver {
    /**
     * The only event type this op registers to observe.
     */
    private static final IXstEventType[] EVENTS = {
                    InputType.INPUT_SP_ORDER_ID
                };
    @Inject
    private SpecOrderHelper _specOrderHelper;

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    protected CustAccountSearchModel createModel() {
        // The search model is limited to the special order status types from the helper.
        return new CustAccountSearchModel(_formattables.getTranslatable("_specOrderSearchMsg"),
                _formattables.getTranslatable("_specOrderSearchDescription"),
                _specOrderHelper.getSpecOrderSearchStatusTypes());
    }

    @Override
    protected String getAccessCloseAcctPromptKey() {
        return "CANNOT_ACCESS_CLOSED_SP_ORDER_ACCOUNT";
    }

    @Override
    protected String getFormKey() {
        return "SPECIAL_ORDER_SEARCH";
    }

    @Override
    protected String getNoResultsPromptKey() {
        return "NO_SPEC_ORDERS_AVAILABLE";
    }

    @Override
    protected String getSearchResultsPromptKey() {
        return "SPECIAL_ORDER_ACCOUNT_LIST";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        // The cast to a hardware input event depends on this event-type check.
        if ((argEvent != null) && InputType.INPUT_SP_ORDER_ID.equals(argEvent.getType())) {
            // The scanned data is unwrapped from its encrypted form before being used as the
            // account ID.
            return handleCustAccountIdSearch(EncString.getSensitiveData(((IHardwareInputEvent) argEvent).getInputData().getData()));
        }

        return super.handleBeforeDataAction(argEvent);
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // NEW stacks the add-new-special-order-account chain and completes this op.
        if (argAction.getActionKey() == FormConstants.NEW) {
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_NEW_SPECIAL_ORDER_ACCT"));
        } else {
            return super.handleDataAction(argAction);
        }
    }
}
