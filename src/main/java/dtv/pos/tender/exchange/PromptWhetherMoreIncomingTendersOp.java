/*
 * Asks whether more incoming tenders follow in a tender exchange, then starts either the incoming
 * or the outgoing tender exchange chain. When the system configuration disallows multiple incoming
 * tenders, no answer is needed and execution goes straight to the outgoing chain. Otherwise a YES
 * or NO answer is recognised in two places: in handleOpExec after the prompt has been shown, and
 * in handleDataAction by action key. Any other event is left to the base prompt handling.
 */
package dtv.pos.tender.exchange;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Operation that asks if there are more incoming tenders for tender exchange.
 */
public class PromptWhetherMoreIncomingTendersOp extends AbstractPromptOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "MORE_INCOMING_TENDERS";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // This check comes first, so when the setting is off every call leads to the outgoing
        // chain, whatever the event or op state.
        if (!_sysConfig.allowMultipleIncomingTendersForExchange()) {
            return HELPER.getStartChainResponse(OpChainKey.valueOf("TENDER_EXCHANGE_OUTGOING"));
        }
        if (argEvent != null) {
            // An event counts as an answer only once the op state's string form is POST_PROMPT, so
            // an event arriving before the prompt is shown is not mistaken for a reply.
            if (getOpState() != null && getOpState().toString().equals("POST_PROMPT")) {
                if (argEvent instanceof XstDataAction) {
                    // Names are compared ignoring case. Any other name falls through to the base
                    // handling at the end.
                    if (argEvent.getName().equalsIgnoreCase("YES")) {
                        return HELPER.getStartChainResponse(OpChainKey.valueOf("TENDER_EXCHANGE_INCOMING"));
                    } else if (argEvent.getName().equalsIgnoreCase("NO")) {
                        return HELPER.getStartChainResponse(OpChainKey.valueOf("TENDER_EXCHANGE_OUTGOING"));
                    }
                }
            }
        }
        // A null event, an earlier op state, or an unrecognised answer all reach this line.
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Only responses that were not already turned into a chain start get here, and they just
        // end the op.
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // This repeats the YES/NO routing of handleOpExec, but it matches on action keys. When the
        // setting is off, data actions go to the base class instead.
        if (_sysConfig.allowMultipleIncomingTendersForExchange()) {
            IXstActionKey key = argEvent.getActionKey();
            if (XstDataActionKey.YES.equals(key)) {
                return HELPER.getStartChainResponse(OpChainKey.valueOf("TENDER_EXCHANGE_INCOMING"));
            }
            if (XstDataActionKey.NO.equals(key)) {
                return HELPER.getStartChainResponse(OpChainKey.valueOf("TENDER_EXCHANGE_OUTGOING"));
            }
        }
        return super.handleDataAction(argEvent);
    }
}
