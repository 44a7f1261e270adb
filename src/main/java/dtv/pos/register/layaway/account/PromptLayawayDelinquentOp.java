/*
 * Checks the current layaway account's state when the op first runs. If the account is delinquent
 * or overdue it prompts the cashier, and otherwise it completes at once. A second call with an
 * action event in POST_PROMPT state handles the answer: YES starts the payment chain and NO
 * completes. The prompt shows the customer's name and suggested payment, and the overdue prompt
 * also shows the days until the account becomes delinquent.
 */
package dtv.pos.register.layaway.account;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks if the current account is delinquent or overdue.
 * If they are, cashier is prompted to determine if they 
 * would like to make a payment.
 */
public class PromptLayawayDelinquentOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(PromptLayawayDelinquentOp.class);
    /**
     * An instance field that handleOpExec compares by reference, so only this op's own state
     * matches.
     */
    private final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    @Inject
    private LayawayHelper _layawayHelper;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();

        // Both a state and an event are needed to reach the answer path. A null event falls
        // through to the initial path again, while any other event or state is logged and gives an
        // error notification.
        if (state != null && argEvent != null) {
            if (state == POST_PROMPT && argEvent instanceof IXstAction) {
                return handlePromptResponse((IXstAction) argEvent);
            }
            logger_.error("Unexpected event or state state:[" + state + "] event:[" + argEvent + "]");
            return HELPER.errorNotifyResponse();
        }
        // The state is set before prompting so that the next action is routed to
        // handlePromptResponse. It is also set when the account needs no prompt and the op
        // completes at once.
        setOpState(POST_PROMPT);
        return handleInitialState();
    }

    /**
     * {@inheritDoc}
     * 
     * @return {@code true} if there is a current layaway account
     */
    @Override
    public boolean isOperationApplicable() {
        return _layawayHelper.getCurrentAccount() != null;
    }

    /**
     * The name is first and last name joined by a space, for example "Ann" and "Lee" give "Ann
     * Lee". This relies on the account and its party being set, although isOperationApplicable
     * checks only the account.
     */
    protected IFormattable[] getPromptArgs() {
        ICustomerItemAccount acct = _layawayHelper.getCurrentAccount();
        return new IFormattable[] {
            _formattables.getLiteral(acct.getParty().getFirstName() + " " + acct.getParty().getLastName()),
            _formattables.getSimpleFormattable(_layawayHelper
                .getCurrentSuggestedPayment(_transDateProvider)
                .getSuggestedPaymentAmount(), FormatterType.MONEY) };
    }

    /**
     * Adds the day count as a third, integer-formatted argument, which the overdue prompt uses.
     */
    protected IFormattable[] getPromptArgs(long argDays) {
        ICustomerItemAccount acct = _layawayHelper.getCurrentAccount();
        return new IFormattable[] {
            _formattables.getLiteral(acct.getParty().getFirstName() + " " + acct.getParty().getLastName()),
            _formattables.getSimpleFormattable(_layawayHelper
                .getCurrentSuggestedPayment(_transDateProvider)
                .getSuggestedPaymentAmount(), FormatterType.MONEY),
                _formattables.getSimpleFormattable(Long.valueOf(argDays),FormatterType.INTEGER) };
    }

    protected IOpResponse handleInitialState() {
        String state = _layawayHelper.getCurrentAccount().getCustAccountStateCode();
        // The delinquent state is checked before overdue, and any other state completes without a
        // prompt.
        if (CustomerAccountStateType.DELINQUENT.matches(state)) {
            return HELPER.getPromptResponse("LAYAWAY_DELINQUENT_CHECK", getPromptArgs());
        } else if (CustomerAccountStateType.OVERDUE.matches(state)) {
            return HELPER.getPromptResponse("LAYAWAY_OVERDUE_CHECK", 
                getPromptArgs(_layawayHelper.getDaysUntilDelinquent(_transDateProvider, _layawayHelper.getPaymentSchedule())));
        }

        return HELPER.completeResponse();
    }

    protected IOpResponse handlePromptResponse(IXstAction argAction) {
        IXstActionKey key = argAction.getActionKey();

        if (key == XstDataActionKey.YES) {
            return HELPER.getStartChainResponse(OpChainKey.valueOf("LAYAWAY_PAYMENT"));
        } else if (key == XstDataActionKey.NO) {
            return HELPER.completeResponse();
        }

        // Any key other than YES or NO ends in an error notification.
        logger_.error("data action key not expected!  possible misconfiguration? " + key);
        return HELPER.errorNotifyResponse();
    }
}
