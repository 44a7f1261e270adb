package dtv.pos.framework.op;

import dtv.data2.access.ObjectNotFoundException;
import dtv.i18n.IFormattable;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.OpStatus;

import java.util.Arrays;
import java.util.Comparator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the ops that let the user choose from a list. An empty list shows the empty list
 * prompt and ends the chain; a list of one is taken without asking unless
 * {@link #showListIfOne()} or the op does not take it (the list is then shown); otherwise the list prompt is shown and the choice (the data of the
 * answer) goes to {@link #handlePromptResponse}.
 */
public abstract class AbstractListPromptOp extends AbstractPromptOp {

    private static final Logger logger_ = LogManager.getLogger(AbstractListPromptOp.class);

    /** An error is shown. */
    protected static final IOpState SHOWING_ERROR = new OpState("SHOWING_ERROR");

    private Object[] _list;
    /* The element of a list of one is being taken as the choice. */
    private boolean _choosing;

    /**
     * @param argEvent the event of the run
     * @return the elements to choose from
     */
    protected abstract Object[] getPromptList(IXstEvent argEvent);

    /** @return the prompt shown when the list is empty */
    protected abstract String getEmptyListPromptKey();

    /** @return true to show a list of one; false to take its element without asking */
    protected boolean showListIfOne() {
        return false;
    }

    /**
     * @param argListElements the elements
     * @return the indices of the elements chosen beforehand; by default none
     */
    protected Integer[] getSelectedIndices(Object[] argListElements) {
        return new Integer[0];
    }

    /**
     * Called with the list before it is shown.
     * @param argEvent the event of the run
     * @param argListElements the elements
     */
    protected void handleBeforeDisplayList(IXstEvent argEvent, Object[] argListElements) {
        logger_.debug("{} shows {} elements", getClass().getSimpleName(), argListElements.length);
    }

    /** @return the order of the list elements, or null to keep the order of {@link #getPromptList} */
    protected Comparator<?> getListComparator() {
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void sort(Object[] argList) {
        Comparator comparator = getListComparator();
        if (argList != null && comparator != null) {
            Arrays.sort(argList, comparator);
        }
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        Object[] list;
        try {
            list = getPromptList(argEvent);
        }
        catch (ObjectNotFoundException ex) {
            // a list query that found nothing: the empty list
            list = null;
        }
        sort(list);
        // after the refusal of a choice the list is shown (a list of one is not taken again)
        _list = (getOpState() == ERROR_MESSAGE_PROMPT) ? null : list;
        if (list == null || list.length == 0) {
            // an op that tells of the empty list with a prompt of its own gets its answer (not asked again)
            setOpState(POST_PROMPT);
            return getEmptyListPromptResponse();
        }
        handleBeforeDisplayList(argEvent, list);
        setOpState(POST_PROMPT);
        return getPromptResponse(argEvent, getPromptKey(), getPromptArgs(argEvent));
    }

    /** {@inheritDoc} At the first run a list of one is not shown: its element is the choice. */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        boolean firstRun = (_list != null);
        Object[] list = firstRun ? _list : getPromptList(argEvent);
        _list = null;
        if (!firstRun) {
            sort(list);
        }
        if (firstRun && list.length == 1 && !showListIfOne() && !_choosing) {
            XstDataAction choice = new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.ACCEPT);
            choice.setData(list[0]);
            // an op that does not take the choice (it waits for the user's) shows the list
            _choosing = true;
            try {
                return handleOpExec(choice);
            }
            finally {
                _choosing = false;
            }
        }
        return listResponse(argPromptKey, list, argPromptArgs, getSelectedIndices(list));
    }

    /**
     * @return the response when the list is empty: the empty list prompt, after which the chain
     *         ends; without such a prompt there is nothing to choose and the op is done
     */
    protected IOpResponse getEmptyListPromptResponse() {
        String key = getEmptyListPromptKey();
        if (key == null) {
            return HELPER.completeResponse();
        }
        return HELPER.getPromptResponse(key, getPromptArgs(null)).derive(OpStatus.ERROR);
    }

    /**
     * Shows the list again.
     * @param argEvent the event of the run
     * @param argSelectedIndices the indices chosen beforehand
     * @return the response
     */
    protected IOpResponse getRePromptResponse(IXstEvent argEvent, Integer[] argSelectedIndices) {
        setOpState(POST_PROMPT);
        return listResponse(getPromptKey(), getPromptList(argEvent), getPromptArgs(argEvent), argSelectedIndices);
    }

    private static IOpResponse listResponse(String argPromptKey, Object[] argList, IFormattable[] argArgs,
            Integer[] argSelected) {
        PromptOverrideProperties overrides = null;
        if (argSelected != null && argSelected.length > 0) {
            overrides = new PromptOverrideProperties();
            overrides.setDefaultValue(argSelected);
        }
        return new OpResponse(OpStatus.INCOMPLETE, new PromptRequest(argPromptKey, argArgs, overrides,
                (argList == null) ? null : Arrays.asList(argList)));
    }
}
