/*
 * Runs the shift search form. The base search operation collects criteria from a ShiftModel on the
 * SCHED_SHIFT_SEARCH form, and this class fetches the matches through the scheduling helper. The
 * IShift the user picks is stored under SELECTED_SHIFT for later operations. Backing out removes
 * that value again, and a NEW action ends the operation without a search or a selection.
 */
package dtv.pos.scheduling.shift;

import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryResultList;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.util.IKeyedValue;
import dtv.xst.dao.sch.IShift;
import dtv.xst.query.results.ShiftSearchResult;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Operation to search for shifts.
 */
@SuppressWarnings("serial")
public class ShiftSearchOp extends AbstractSearchFormOp<ShiftSearchResult, IShift, ShiftModel> {

    /**
     * Injected source of shift data, used only by runQueryWrapResults.
     */
    @Inject
    private SchedulingHelper _schedulingHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Cleared before the base class reverses, so a shift picked earlier in this search is not
        // left in scope for operations that read SELECTED_SHIFT.
        clearScopedValue(ValueKeys.SELECTED_SHIFT);
        return super.handleOpReverse(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ShiftModel createModel() {
        // The first two arguments are the title and message keys the model shows on the form.
        return new ShiftModel("_shiftSearchTitle", "_shiftSearchMsg", true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getFormKey() {
        return "SCHED_SHIFT_SEARCH";
    }

    /**
     * {@inheritDoc}
     */
    protected String getNoResultsPromptKey() {
        return "SHIFTS_NOT_FOUND";
    }

    /**
     * {@inheritDoc}
     */
    protected String getSearchResultsPromptKey() {
        return "SHIFT_SEARCH_RESULTS";
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey actionKey = argAction.getActionKey();
        // Compared by reference with the FormConstants.NEW constant. NEW completes the operation
        // at once, and every other key goes to the base handling.
        if (actionKey == FormConstants.NEW) {
            return HELPER.completeResponse();
        }
        return super.handleDataAction(argAction);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean requireCriteria() {
        // Returning false lets a search run even when every criteria field is empty.
        return false;
    }

    /**
     * The criteria fields go unchanged to SchedulingHelper.getShifts, and a non-null array is
     * wrapped in a QueryResultList typed to ShiftSearchResult.
     */
    protected IQueryResultList<ShiftSearchResult> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
        ShiftSearchResult[] shifts = _schedulingHelper.getShifts(argFields);
        // A null array is passed back as null, not as an empty list.
        if (shifts == null) {
            return null;
        }
        return new QueryResultList<ShiftSearchResult>(ShiftSearchResult.class, shifts);
    }

    /**
     * Stores the chosen shift where handleOpReverse later clears it.
     */
    @Override
    protected void setSelectedResult(IShift argDataModel) {
        setScopedValue(ValueKeys.SELECTED_SHIFT, argDataModel);
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
