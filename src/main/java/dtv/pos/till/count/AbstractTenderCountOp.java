/*
 * Drives a tender count screen: it shows the count prompt together with a count display form and
 * the TENDER_COUNT_HEADER form built on the station's till count model. It reacts to the Done,
 * Next, Prior, abort, Yes and No actions. When a countable is picked from the prompt, it stores it
 * in scope and shows a subclass-chosen prompt in the COUNTABLE_PROMPT state. handleOpExec moves
 * that state to POST_PROMPT on the next action. Two action parameters read in the initial state
 * control whether aborting asks for confirmation and which prompt key it uses.
 */
package dtv.pos.till.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.util.config.ConfigUtils;
import dtv.util.config.ParameterConfig;

/**
 * This is an abstract class for Tender Count operations. It provides core functionality to support tender countable
 * classes.
 * 
 * 
 */

public abstract class AbstractTenderCountOp extends AbstractPromptOp {
    /** Constant for the Done action */
    private static final IXstDataActionKey DONE = XstDataActionKey.valueOf("DONE");

    /**
     * When true, ABORT_CHANGES asks for confirmation instead of backing up; set only from the
     * StandaloneMode action parameter, so a value set once stays on this instance until a later
     * action supplies the parameter again.
     */
    private boolean _standaloneMode = false;
    /**
     * Prompt key for the cancel confirmation; the default is kept unless the CancelCountPromptKey
     * parameter is given.
     */
    private String _cancelCountPromptKey = "TILL_COUNT_CANCEL_VERIFICATION";

    private final String HEADER_FORM = "TENDER_COUNT_HEADER";
    /**
     * Entered by getCountablePromptResponse and left in handleOpExec, marking that the countable
     * prompt is on screen.
     */
    private final OpState COUNTABLE_PROMPT = new OpState("COUNTABLE_PROMPT");

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey,
            IFormattable[] argPromptArgs) {
        // The base prompt is built first; both count forms are then added to it, so the standard
        // prompt always shows with the count display and header.
        IOpResponse response = super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);

        response.insertOpRequest(getDisplayCountRequest());
        response.insertOpRequest(new ShowFormRequest(HEADER_FORM, getTillCountModel()));

        return response;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // An action arriving while the countable prompt is showing is handled by the base class as
        // a post-prompt event, not in the custom COUNTABLE_PROMPT state.
        if ((argEvent instanceof IXstAction) && COUNTABLE_PROMPT.equals(getOpState())) {
            setOpState(POST_PROMPT);
        }

        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // no prompt responses to handle, exit
        return HELPER.completeResponse();
    }

    /**
     * Get the prompt args used for the prompt on selecting a countable.
     * 
     * @param argEvent event
     * @return prompt args
     */
    protected IFormattable[] getCountablePromptArgs(IXstEvent argEvent) {
        // By default the countable prompt uses the same single argument as the main prompt, the
        // current count item's description.
        return getPromptArgs(argEvent);
    }

    /**
     * Get the prompt key used for the prompt on selecting a countable.
     * 
     * @return prompt key
     */
    protected abstract String getCountablePromptKey();

    /**
     * Get the response to return when a countable is selected.
     * 
     * @param argEvent event
     * @return response
     */
    protected IOpResponse getCountablePromptResponse(IXstEvent argEvent) {
        // Sets the state that handleOpExec checks, so the next action is routed through
        // POST_PROMPT.
        setOpState(COUNTABLE_PROMPT);

        // Countable prompt key is from subclass.
        IOpResponse response = HELPER.getPromptResponse(getCountablePromptKey(),
                getCountablePromptArgs(argEvent));
        response.insertOpRequest(getDisplayCountRequest());
        response.insertOpRequest(new ShowFormRequest(HEADER_FORM, getTillCountModel()));

        return response;
    }

    /**
     * Get the AbstractFormRequest to be used on countable prompt response.
     * 
     * @return AbstractFormRequest
     */
    protected abstract AbstractFormRequest getDisplayCountRequest();

    /**
     * Requires CURRENT_TENDER_COUNT_ITEM to be in scope; the event is not used, so callers such as
     * the NO branch pass null.
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        CountSummaryItem countItem =
                (CountSummaryItem) getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);

        IFormattable[] promptArgs =
                new IFormattable[] { _formattables.getSimpleFormattable(countItem.getDescription()) };

        return promptArgs;
    }

    /**
     * Get the TillCountModel from the station model.
     * 
     * @return TillCountModel
     */
    protected TillCountModel getTillCountModel() {
        // The mode provider's object is cast to IModeController to reach the station model that
        // holds the till count model under ModelKeys.TILL_COUNT.
        IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();

        TillCountModel countModel = stationModel.getModel(ModelKeys.TILL_COUNT);

        return countModel;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey actionKey = argEvent.getActionKey();

        IOpResponse response = null;

        if (DONE.equals(actionKey)) {
            response = HELPER.completeCurrentChainResponse();
        } else if (FormConstants.NEXT.equals(actionKey)) {
            // NEXT and PRIOR move the model's cursor and put the new item in scope as the current
            // count item before the chain completes, so the next run of the chain prompts for that
            // item.
            CountSummaryItem nextItem = getTillCountModel().nextCount();
            setScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM, nextItem);

            response = HELPER.completeCurrentChainResponse();
        } else if (FormConstants.PRIOR.equals(actionKey)) {
            CountSummaryItem previousItem = getTillCountModel().previousCount();
            setScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM, previousItem);

            response = HELPER.completeCurrentChainResponse();
        } else if (FormConstants.ABORT_CHANGES.equals(actionKey)) {
            // Standalone counts ask for confirmation with no prompt arguments; the YES and NO
            // branches below handle that prompt's answer.
            if (_standaloneMode) {
                response = HELPER.getPromptResponse(_cancelCountPromptKey, new IFormattable[0]);
            } else {
                response = HELPER.getBackupResponse();
            }
        } else if (XstDataActionKey.YES.equals(actionKey)) {
            // Confirming the cancel starts the TENDER_COUNT_CANCEL chain.
            response = HELPER
                    .getStartChainResponse(OpChainKey.valueOf("TENDER_COUNT_CANCEL"));
        } else if (XstDataActionKey.NO.equals(actionKey)) {
            // Declining rebuilds the main prompt and its two forms for the current count item.
            response = getPromptResponse(null, getPromptKey(), getPromptArgs(null));
        } else {
            response = super.handleDataAction(argEvent);
        }

        return response;
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Parameter names match case-insensitively; a non-action event leaves both settings as
        // they were.
        if ((argEvent != null) && (argEvent instanceof IXstAction)) {
            IXstAction action = (IXstAction) argEvent;

            for (ParameterConfig param : action.getParameters()) {
                if (param.getName().equalsIgnoreCase("StandaloneMode")) {
                    _standaloneMode = ConfigUtils.toBoolean(param.getValue());
                } else if (param.getName().equalsIgnoreCase("CancelCountPromptKey")) {
                    _cancelCountPromptKey = param.getValue().toString();
                }
            }
        }

        return super.handleInitialState(argEvent);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Only event data that is an ICountable leads to the countable prompt; any other event
        // goes to the base class.
        if (argEvent.getData() instanceof ICountable) {
            ICountable countable = (ICountable) argEvent.getData();
            setSelectedCountDetail(countable);

            return getCountablePromptResponse(argEvent);
        }

        return super.handlePromptEvent(argEvent);
    }

    /**
     * Set the selected count detail.
     * 
     * @param argCountable countable
     */
    protected void setSelectedCountDetail(ICountable argCountable) {
        // Puts the selected countable in scope under SELECTED_TENDER_COUNT_DETAIL.
        setScopedValue(ValueKeys.SELECTED_TENDER_COUNT_DETAIL, argCountable);
    }
}
