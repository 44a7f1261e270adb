/*
 * Adds cash suggestion buttons, built from the machine-calculated amount due, to the tender amount
 * prompt. createPromptOverrides adds them after the prompt's defined actions only when the system
 * setting is on and the tender is a currency tender with denominations. A flag stops the buttons
 * being appended more than once; handleInitialState clears it, so each entry to the initial state
 * allows them one more time.
 */
package dtv.pos.tender.cashsuggestion;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.framework.ui.prompt.IPromptFactory;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.PromptTenderAmtOp;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Create cash suggestion buttons for the PromptTenderAmtOp.
 */
@SuppressWarnings("nls")
public class CashSuggestionPromptTenderAmtOp extends PromptTenderAmtOp {

    @Inject
    private CashSuggestionHelper csHelper;

    /** Used to look up the prompt */
    @Inject
    private IPromptFactory _promptFactory;
    /**
     * True once buttons have been added since the last initial state.
     */
    private boolean initButtons_ = false;

    @Override
    protected PromptOverrideProperties createPromptOverrides() {
        PromptOverrideProperties overrides = super.createPromptOverrides();
        ITenderLineItem tenderLine =
                (ITenderLineItem)getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender =
                _tenderHelper.getTenderByLine(tenderLine, _stationState.getWorkstationId(), "");
        if (csHelper.isCashSuggestionButtonsEnabled(tender) && !initButtons_) {
            initButtons_ = true;
            IPrompt prompt = _promptFactory.getPrompt(getPromptKey());

            // A copy, so appending the suggestions leaves the prompt's own action list as it was.
            List<IXstAction> actions = new ArrayList<IXstAction>(prompt.getActions());

            /*
             * The cash suggestions are calculated from the machine calculated total amount due.
             */
            List<IXstAction> cashSuggestions = csHelper
                    .setupCashButtons(getDefaultAmountDue(), tender);
            actions.addAll(cashSuggestions);
            overrides.setActionOverrides(actions);
        }

        return overrides;
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Cleared before delegating, so the next createPromptOverrides call builds the buttons
        // again from the current amount due.
        initButtons_ = false;
        return super.handleInitialState(argEvent);
    }
}
