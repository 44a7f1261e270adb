/*
 * Adds cash suggestion buttons to the foreign currency amount prompt. createPromptOverrides finds
 * the tender for the current tender line, and when the helper reports the buttons enabled it puts
 * the helper-built amount actions after the prompt's own actions as the action overrides. A
 * one-time flag limits this to the first enabled call on each op instance.
 */
package dtv.pos.tender.cashsuggestion;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.framework.ui.prompt.IPromptFactory;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.tender.foreigncurrency.PromptForeignCurrencyAmountOp;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Displays cash suggestion buttons on the foreign currency amount prompt.
 */
@SuppressWarnings("nls")
public class CashSuggestionPromptForeignCurrencyAmountOp extends PromptForeignCurrencyAmountOp {
    @Inject
    private CashSuggestionHelper _csHelper;

    /** Used to look up the prompt */
    @Inject
    private IPromptFactory _promptFactory;
    /**
     * Set by the first call that adds buttons; nothing in this class clears it, so later calls
     * return the base overrides unchanged.
     */
    private boolean initButtons_ = false;

    @Override
    protected PromptOverrideProperties createPromptOverrides() {
        PromptOverrideProperties config = super.createPromptOverrides();
        ITenderLineItem tenderLine =
                (ITenderLineItem)getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender =
                _tenderHelper.getTenderByLine(tenderLine, _stationState.getWorkstationId(), "");
        if (_csHelper.isCashSuggestionButtonsEnabled(tender) && !initButtons_) {
            initButtons_ = true;
            IPrompt prompt = _promptFactory.getPrompt(getPromptKey());

            // A copy, so appending the suggestions leaves the prompt's own action list as it was.
            List<IXstAction> actions = new ArrayList<IXstAction>(prompt.getActions());

            /*
             * The cash suggestions are calculated from the machine calculated total amount due.
             */
            List<IXstAction> cashSuggestions = _csHelper
                    .setupCashButtons(getDefaultAmountDue(), tender);
            actions.addAll(cashSuggestions);
            config.setActionOverrides(actions);
        }

        return config;
    }
}
