package dtv.pos.till.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.op.req.ChangeFormRequest;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.IOpResponse;
import dtv.ui.UIServices;
import dtv.ui.model.IListSelectionModel;

/**
 * Handles capturing the quantity of each denomination that was counted for a single tender.
 * 
 */
public class TenderDenominationCountOp extends AbstractTenderCountOp {
    /**
     * Chooses between showing the denomination form and changing it in place. It is reset only
     * when the op starts with no state, so re-entering keeps using ChangeFormRequest.
     */
    private boolean _initialListDisplayed = false;

    /**
     * Returns the default prompt key associated with this operation. Prompt keys are used to define
     * prompts in operation groups. The specified key must be defined for this operation in at least
     * one operation group file.
     * 
     * @return the prompt key associated with this operation
     */
    public String getDefaultPromptKey() {
        return "TILL_ENTER_DENOMINATION_COUNTS_PROMPT";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // determine the index of the very next item to automatically select, wrapping to top of
        // list
        DenominationCountListEditModel denominationModel = getTillCountModel()
                .getDenominationListModel();
        IListSelectionModel selectionModel = denominationModel.getSelectionModel();
        // Requires at least one selected row. The first selection is the row whose count was just
        // entered.
        int currentlySelectedIndex = selectionModel.getSelections()[0];
        int indexOfLastRow = denominationModel.getItems().size() - 1;
        // Wraps to the top after the last row. With 5 rows (indexes 0 to 4), a selection of 4
        // gives 0 and a selection of 2 gives 3.
        final int nextIndexToSelect = (currentlySelectedIndex == indexOfLastRow) ? 0
                : (currentlySelectedIndex + 1);

        // get the entered count from the prompt
        Integer enteredCount = getScopedValue(ValueKeys.ENTERED_TENDER_COUNT);
        // Must be read before afterHandlePromptResponse, because that call clears this scoped
        // value.
        ICountable countable = getScopedValue(ValueKeys.SELECTED_TENDER_COUNT_DETAIL);
        countable.setTotalCount(enteredCount);

        // update the currently selected item with the entered total count
        denominationModel.updateListItems(countable);

        // update the totals model
        getTillCountModel().getTotalListModel().refreshTotalsCount();

        // clear the entered tender count now that we've handled it
        clearScopedValue(ValueKeys.ENTERED_TENDER_COUNT);

        // Builds the follow-up prompt before the selection request is added, so that request can
        // be inserted into this response.
        IOpResponse response = afterHandlePromptResponse(argEvent, nextIndexToSelect);

        // queue up an op request to select the next item in the list after handling the prompt
        // response
        AbstractCustomOpRequest selectRequest = new AbstractCustomOpRequest() {

            // The anonymous request is serializable, so it keeps its own version id.
            private static final long serialVersionUID = 1L;

            public void handleRequest(IXstEventListener listener) {
                // select next item on the UI thread
                UIServices.invoke(() -> {
                    // Runs later on the UI thread, so it uses the captured index and not the
                    // current scope.
                    selectionModel.setSelection(nextIndexToSelect);
                });
            }
        };

        // the custom op request is inserted after the ui model is updated so that updating the
        // selection model goes into effect on the next displayed form.
        response.insertOpRequest(selectRequest);

        return response;
    }

    /**
     * After the prompt response has been handled. Insert any additional op requests into the
     * returned response.
     * 
     * @param argEvent The operation event for this request.
     * @param argNextIndexToSelect The index of the item (row) to select next after prompt response
     *            is handled.
     * @return the response to return.
     */
    protected IOpResponse afterHandlePromptResponse(IXstEvent argEvent, int argNextIndexToSelect) {
        // Cleared so the next handlePromptEvent takes the selected row as the new count detail. By
        // then that row is the next index.
        clearScopedValue(ValueKeys.SELECTED_TENDER_COUNT_DETAIL);
        // Prompts again instead of completing, so counting continues row after row until the user
        // leaves.
        IOpResponse response = getPromptResponse(argEvent, getPromptKey(), getPromptArgs(argEvent));
        return (response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getCountablePromptArgs(IXstEvent argEvent) {
        // Requires the selected count detail on scope. Its description fills the prompt.
        ICountable countable = getScopedValue(ValueKeys.SELECTED_TENDER_COUNT_DETAIL);
        IFormattable[] args = new IFormattable[] {
                _formattables.getLiteral(countable.getDescription()) };
        return (args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getCountablePromptKey() {
        return ("TILL_ENTER_COUNTS_PROMPT");
    }

    /**
     * Returns an operation request of type {@link AbstractFormRequest} depending on whether the
     * count list for this operation has been displayed yet.
     * 
     * <p>
     * If the count list hasn't been displayed, returns a {@link ShowFormRequest}; otherwise returns
     * a new {@link ChangeFormRequest}.
     * 
     * @return the type of operation request to return.
     */
    @Override
    protected AbstractFormRequest getDisplayCountRequest() {
        String formKey = "TILL_COUNT_DENOMINATION";
        AbstractFormRequest formRequest = null;
        // The first display shows the form. Later displays change the already shown form.
        if (!_initialListDisplayed) {
            formRequest = new ShowFormRequest(
                    formKey,
                    getTillCountModel(),
                    DataActionGroupKey.DEFAULT,
                    true);
        } else {
            formRequest = new ChangeFormRequest(
                    formKey,
                    getTillCountModel(),
                    true,
                    DataActionGroupKey.DEFAULT);
        }

        // after the initial request, subsequent displays change the form instead of showing it
        _initialListDisplayed = true;
        return (formRequest);
    }

    /**
     * Returns an initial countable item to be used for obtaining denomination counts.
     * 
     * @param argItem The count summary item being counted.
     * 
     * @return the initial countable item to use in determining denomination count amounts; returns
     *         {@code null} by default.
     */
    protected ICountable getInitialCountItem(CountSummaryItem argItem) {
        // A null result leaves no detail selected, so handleInitialState shows the list without
        // prompting for a row.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // A null op state means a fresh start, not a return to this op.
        if (getOpState() == null) {
            _initialListDisplayed = false;
        }

        // construct the denomination count list model
        CountSummaryItem item = getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        ICountable countable = getScopedValue(ValueKeys.SELECTED_TENDER_COUNT_DETAIL);
        if (countable == null) {
            // countable is the first currency/denom object to use for determining the set of
            // denominations for the list
            countable = getInitialCountItem(item);
            // May store null. handlePromptEvent then takes the first selected row instead.
            setScopedValue(ValueKeys.SELECTED_TENDER_COUNT_DETAIL, countable);
        }
        // The list is rebuilt from the item's count objects on every entry.
        DenominationCountListEditModel listModel =
                new DenominationCountListEditModel(item.getCountObjectList(), countable);

        // set the count lists on the till count model
        TillCountModel countModel = getTillCountModel();
        countModel.setDenominationListModel(listModel);
        countModel.setTotalListModel(new TillCountTotalListEditModel(item));

        IOpResponse response = super.handleInitialState(argEvent);
        // if we have a currently selected countable item, prompt for it directly
        if (countable != null) {
            // Replaces the default response, so the user is prompted for the selected row right
            // away.
            response = getCountablePromptResponse(argEvent);
        }
        return (response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Read before super, which may consume the event.
        Object data = argEvent.getData();
        IOpResponse response = super.handlePromptEvent(argEvent);

        // if super was able to handle the prompt, we're done
        if (response == null) {
            ICountable countable = getScopedValue(ValueKeys.SELECTED_TENDER_COUNT_DETAIL);
            if (countable == null) {
                // if no selected count detail exists, then we must have used the initial prompt
                // event to display the form. initialize the count detail with the first in the list
                // of control items on the new model.
                DenominationCountListEditModel denominationModel = getTillCountModel()
                        .getDenominationListModel();
                // Requires a non-empty selection on the new list model.
                countable = (ICountable) denominationModel.getSelectedElements().get(0);
                setScopedValue(ValueKeys.SELECTED_TENDER_COUNT_DETAIL, countable);
            }

            // store entered count, if it exists, to be handled after prompt response
            if (data != null) {
                // Integer.valueOf throws NumberFormatException for non-integer text. "12" gives
                // 12.
                Integer enteredCount = Integer.valueOf(argEvent.getStringData());
                setScopedValue(ValueKeys.ENTERED_TENDER_COUNT, enteredCount);
            }
        }
        return (response);
    }

    /**
     * {@inheritDoc}
     * 
     * <p>
     * Calculates and sets the list selection model to the index that maps to this control item.
     */
    @Override
    protected void setSelectedCountDetail(ICountable argCountable) {
        super.setSelectedCountDetail(argCountable);

        // calculate and set the selected index based on the given countable item
        DenominationCountListEditModel denominationModel = getTillCountModel()
                .getDenominationListModel();
        // indexOf matches by equals and gives -1 when the item is not in the list.
        int selectedIndex = denominationModel.getItems().indexOf(argCountable);
        denominationModel.getSelectionModel().setSelection(selectedIndex);
    }

}
