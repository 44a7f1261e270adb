package dtv.pos.framework.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IObjectId;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResult;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.ObjectNotFoundException;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.OpStatus;
import dtv.util.IKeyedValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the ops that search with the criteria of a form and let the user choose among the
 * results. The accepted form runs {@link #handleSearch}: no criteria (when they are required)
 * or no results show a prompt (state SHOWING_ERROR_PROMPT, after which the form is shown
 * again); one result is the choice (as chosen in the list, {@link #handleListSelection}) unless
 * {@link #showListIfOne()}; otherwise the results are listed
 * (state SHOWING_LIST) and the choice is taken: its data model is looked up and stored.
 *
 * @param <R> the kind of result row
 * @param <D> the kind of data model chosen
 * @param <EM> the kind of edit model of the criteria
 */
public abstract class AbstractSearchFormOp<R, D, EM extends IEditModel> extends AbstractFormOp<EM> {

    /** A prompt about the search is shown. */
    protected static final IOpState SHOWING_ERROR_PROMPT = new OpState("SHOWING_ERROR_PROMPT");
    /** The results are listed. */
    protected static final IOpState SHOWING_LIST = new OpState("SHOWING_LIST");

    private boolean _everCancelled;
    private boolean _everBackedUp;
    private D _selected;

    /**
     * @param argFields the criteria
     * @return the results, or null when the search could not run
     */
    protected abstract IQueryResultList<R> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields);

    /**
     * Stores the chosen data model.
     * @param argDataModel the data model
     */
    protected abstract void setSelectedResult(D argDataModel);

    /** @return the list prompt of the results */
    protected abstract String getSearchResultsPromptKey();

    /** @return the prompt shown when nothing is found */
    protected abstract String getNoResultsPromptKey();

    /** @return true if the search needs at least one criterion */
    protected boolean requireCriteria() {
        return true;
    }

    /** @return the prompt shown when no criterion was entered */
    protected String getNoCriteriaPrompt() {
        return "NO_SEARCH_CRITERIA";
    }

    /** @return the prompt shown when the user may not see the chosen result */
    protected String getNoSecurityAccess() {
        return "NO_SECURITY_ACCESS";
    }

    /** @return true to list a single result; false to take it without asking */
    protected boolean showListIfOne() {
        return false;
    }

    /**
     * @param argIncludeBackup true to count also a back up to this op (from a later screen) as leaving
     * @return true if the user left the search form at least once
     */
    protected boolean hasEverBeenCancelled(boolean argIncludeBackup) {
        return _everCancelled || (argIncludeBackup && _everBackedUp);
    }

    /** The processor backs up to this op: remembered for {@link #hasEverBeenCancelled(boolean)}. */
    @Override
    public void resetOpState() {
        _everBackedUp = true;
        super.resetOpState();
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == SHOWING_ERROR_PROMPT) {
            return handleDisplayAgain();
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    protected IOpResponse handleDefaultDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        if (getOpState() == SHOWING_LIST) {
            if (XstDataActionKey.valueOf("SELECT").equals(key) || XstDataActionKey.ACCEPT.equals(key)) {
                return handleListSelection(argAction);
            }
            if (argAction.getData() != null && !XstDataActionKey.valueOf("EXIT").equals(key)
                    && !XstDataActionKey.valueOf("BACK").equals(key)) {
                @SuppressWarnings("unchecked")
                R chosen = (R) argAction.getData();
                return handleAdditionalSetSelection(chosen, key);
            }
            return handleDisplayAgain();
        }
        if (XstDataActionKey.valueOf("EXIT").equals(key)) {
            _everCancelled = true;
        }
        return super.handleDefaultDataAction(argAction);
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        return handleSearch(getModel().getChanges());
    }

    /**
     * Searches.
     * @param argFields the criteria
     * @return the response
     */
    protected IOpResponse handleSearch(Collection<IKeyedValue<String, ?>> argFields) {
        if (requireCriteria() && (argFields == null || argFields.isEmpty())) {
            setOpState(SHOWING_ERROR_PROMPT);
            return HELPER.getPromptResponse(getNoCriteriaPrompt());
        }
        Object[] results;
        try {
            results = runQuery(argFields);
        }
        catch (ObjectNotFoundException ex) {
            // a query that found nothing: no results
            results = null;
        }
        if (results == null || results.length == 0) {
            return handleNoResultFound();
        }
        @SuppressWarnings("unchecked")
        List<R> list = (List<R>) Arrays.asList(results);
        if (results.length == 1 && !showListIfOne()) {
            // the one result is the choice, taken as a choice in the list is (an op whose list is only shown takes none)
            XstDataAction choice = new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.ACCEPT);
            choice.setData(list.get(0));
            return handleListSelection(choice);
        }
        setOpState(SHOWING_LIST);
        List<IFormattable> args = getSearchResultsPromptArgs(list,
                _formattables.getSimpleFormattable(Integer.valueOf(results.length)));
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides.setFullScreen(displaySearchResultsAsFullScreen());
        return new OpResponse(OpStatus.INCOMPLETE, new PromptRequest(getSearchResultsPromptKey(),
                args.toArray(new IFormattable[0]), overrides, list));
    }

    /**
     * @param argFields the criteria
     * @return the results (by default those of {@link #runQueryWrapResults}), or null
     */
    protected Object[] runQuery(Collection<IKeyedValue<String, ?>> argFields) {
        IQueryResultList<R> results = runQueryWrapResults(argFields);
        return (results == null) ? null : results.toArray();
    }

    /** @return true to list the results on the whole screen; by default in a prompt */
    protected boolean displaySearchResultsAsFullScreen() {
        return false;
    }

    /** @return the response when nothing is found: the no results prompt, then the form again */
    protected IOpResponse handleNoResultFound() {
        setOpState(SHOWING_ERROR_PROMPT);
        return HELPER.getPromptResponse(getNoResultsPromptKey());
    }

    /**
     * @param argSearchResults the results
     * @param argDefault the number of results
     * @return the arguments of the results prompt; by default the number of results
     */
    protected List<IFormattable> getSearchResultsPromptArgs(List<R> argSearchResults, IFormattable argDefault) {
        List<IFormattable> args = new ArrayList<>();
        args.add(argDefault);
        return args;
    }

    /**
     * Takes the result chosen in the list.
     * @param argEvent the choice; its data is the result
     * @return the response
     */
    @SuppressWarnings("unchecked")
    protected IOpResponse handleListSelection(IXstEvent argEvent) {
        return handleSetSelection((R) argEvent.getData());
    }

    /**
     * Takes a result: looks its data model up and stores it.
     * @param argSelected the result
     * @return the response; the op is done
     */
    protected IOpResponse handleSetSelection(R argSelected) {
        // a result is a query row or the data model itself
        IObjectId id = (argSelected instanceof IQueryResult) ? ((IQueryResult) argSelected).getObjectId()
                : (argSelected instanceof IDataModel) ? ((IDataModel) argSelected).getObjectId() : null;
        _selected = retrieveResult(id);
        setSelectedResult(_selected);
        return HELPER.completeResponse();
    }

    /** @return the data model chosen (null when the chosen result could not be read) */
    protected D getSelectedResult() {
        return _selected;
    }

    /**
     * Takes a result chosen with another action than SELECT.
     * @param argSelected the result
     * @param argActionKey the action
     * @return the response; by default as a SELECT
     */
    protected IOpResponse handleAdditionalSetSelection(R argSelected, IXstActionKey argActionKey) {
        return handleSetSelection(argSelected);
    }

    /**
     * @param argObjectId the id of a result's data model
     * @return the data model, or null
     */
    @SuppressWarnings("unchecked")
    protected D retrieveResult(IObjectId argObjectId) {
        return (argObjectId == null) ? null : (D) DataFactory.getObjectByIdNoThrow(argObjectId);
    }

    /**
     * Runs a named query with the criteria as its parameters.
     * @param argFields the criteria
     * @param argQueryKey the query
     * @return the results
     */
    public <Q> IQueryResultList<Q> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields,
            IQueryKey<Q> argQueryKey) {
        Map<String, Object> params = new HashMap<>();
        if (argFields != null) {
            for (IKeyedValue<String, ?> field : argFields) {
                params.put(field.getKey(), field.getValue());
            }
        }
        assignCustomSearchParams(params);
        return DataFactory.getObjectByQueryNoThrow(argQueryKey, params);
    }

    /**
     * Adds the parameters every search has: the organization and the store.
     * @param argParams the query parameters
     */
    protected void assignCustomSearchParams(Map<String, Object> argParams) {
        argParams.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        argParams.put("argRetailLocationId", Long.valueOf(_stationState.getRetailLocationId()));
    }
}
