/*
 * Replays a tender input event that was saved in the transaction scope under SAVED_TENDER_INPUT.
 * With no saved event, or on the pass after the debit-refund prompt, the operation simply
 * completes. A card event in the REFUND_TENDER context that resolves to the debit card tender
 * shows an error prompt instead. Card events are also dropped when TenderOnReturnRule reports
 * DENIED. Otherwise the saved value is cleared, the current chain ends, and a RouteEventRequest
 * re-fires the event through the mode controller's event router.
 */
package dtv.pos.tender;

import dtv.hardware.events.CreditCardEvent;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.shared.visibilityrules.TenderOnReturnRule;
import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.tnd.TenderCategory;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reroutes tender input that was saved in the transaction scope, refusing debit cards swiped
 * during a refund.
 */
public class ProcessSavedTenderInputOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(ProcessSavedTenderInputOp.class);

    /**
     * This state is set only just before the debit-refund prompt. On the next execution it makes
     * the operation complete at once, and the saved input stays in the scope on that path.
     */
    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    @Inject
    private TenderHelper _tenderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        if (getOpState() != null && getOpState().equals(POST_PROMPT)) {
            return HELPER.completeResponse();
        }
        IXstEvent event = _transactionScope.getValue(TransactionScopeKeys.SAVED_TENDER_INPUT);

        if (event != null) {

            // Perform check to see if debit card was swiped when in refund.
            if (event instanceof CreditCardEvent) {

                // The context name is compared without regard to case.
                if (getContextDescriptor().getContext().getName().equalsIgnoreCase("REFUND_TENDER")) {
                    dtv.hardware.events.CreditCardEvent evt = (dtv.hardware.events.CreditCardEvent) event;
                    ITender actualTenderEvt = null;
                    // The tender is resolved from the card's account type. The CallingInformation
                    // carries the triggering event and this class's name.
                    actualTenderEvt = _tenderHelper.getTender(evt.getAccountType(), new TenderHelper.CallingInformation(
                            new Object[]{argEvent, getClass().getName()}));
                    // check to see if the card is debit
                    if (actualTenderEvt.getTenderTypecode().equals(TenderCategory.CREDIT_CARD.getName())
                            && actualTenderEvt.getTenderId().equals("DEBIT_CARD")) {
                        // Both tests must pass. For example, a card resolving to type code
                        // CREDIT_CARD with id VISA is not refused and goes on to the visibility
                        // check.
                        setOpState(POST_PROMPT);

                        return HELPER.getPromptResponse("CANNOT_REFUND_TO_DEBIT_CARD_SWIPTED");
                    }

                }
                try {

                    // This check runs for every card event, not only in refunds. A DENIED result
                    // completes without rerouting, and the saved input is not cleared.
                    if (new TenderOnReturnRule().checkVisibility() == AccessLevel.DENIED) {
                        return HELPER.completeResponse();    // do nothing, just finish it off
                    }
                } catch (Exception ex) {
                    // An exception from the rule is logged and swallowed, so processing falls
                    // through to rerouting as if access were allowed.
                    logger_.error("CAUGHT EXCEPTION", ex);
                }

            }

            if (logger_.isDebugEnabled()) {
                logger_.debug("rerouting event [" + event + "]");
            }
            // only clear if we actually have a reference
            _transactionScope.clearValue(TransactionScopeKeys.SAVED_TENDER_INPUT);
            // The chain is ended and the event is fired again as a separate request instead of
            // being handled inside this chain.
            IOpResponse response = HELPER.completeCurrentChainResponse();
            response.insertOpRequest(new RouteEventRequest(event));
            return response;
        }

        return HELPER.completeResponse();
    }

    /**
     * This is a non-static inner class so that handleRequest can reach the enclosing operation's
     * mode provider when the request runs.
     */
    private class RouteEventRequest extends AbstractCustomOpRequest {

        private static final long serialVersionUID = 1L;
        private final IXstEvent event;

        RouteEventRequest(IXstEvent argEvent) {
            event = argEvent;
        }

        @Override
        public void handleRequest(IXstEventListener listener) {
            ((IModeController) _modeProvider.get()).getEventRouter().fireEvent(event);
        }

    }
}
