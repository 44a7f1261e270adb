/*
 * Runs the time-off maintenance form for the selected week and turns its list actions into edit or
 * remove flows. The model is built from the scoped week and the scoped week list. handleDataAction
 * stores the chosen entry under CURRENT_EMPLOYEE_TIME_OFF. For edit it then chains straight to the
 * edit flow. For removal it shows a confirmation first and waits in POST_PROMPT for the answer.
 * handleDisplayAgain clears that entry and reloads the list from SELECTED_DATE_RANGE, so a week
 * change made elsewhere shows when the form returns.
 */
package dtv.pos.scheduling.timeoff;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.util.DateRange;
import dtv.xst.dao.sch.IEmployeeTimeOff;
import dtv.xst.query.results.TimeOffSearchResult;

import java.util.List;

/**
 * The Employee Time Off Maintenance screen form that is displayed on the screen.
 */
public class TimeOffMaintOp extends AbstractFormOp<TimeOffModel> {
    private final static IXstDataActionKey TIME_OFF_REMOVE = XstDataActionKey.valueOf(
            "TIME_OFF_REMOVE");
    private final static IXstDataActionKey TIME_OFF_EDIT = XstDataActionKey.valueOf("TIME_OFF_EDIT");

    /**
     * A per-instance marker for the wait after the remove confirmation. handleDataAction compares
     * it by identity and clears it on any answer.
     */
    private final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    public TimeOffMaintOp() {
    }

    /** {@inheritDoc} */
    @Override
    protected TimeOffModel createModel() {
        DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        DateRange[] ranges = (DateRange[]) getScopedValue(ValueKeys.SELECTED_DATE_RANGES);
        TimeOffModel model = new TimeOffModel(range, ranges);
        return model;
    }

    /** {@inheritDoc} */
    @Override
    protected String getFormKey() {
        return "TIME_OFF_MAINT";
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IOpResponse response = null;
        // This branch is the first pass, with nothing waiting for confirmation. Action keys are
        // compared by identity with the constants above.
        if (getOpState() != POST_PROMPT) {
            List<?> selections = getModel().getSelectedElements();
            // With no row selected, the form is simply refreshed. With a selection, any key other
            // than remove or edit leaves the response null.
            if (selections.size() > 0) {
                if (argAction.getActionKey() == TIME_OFF_REMOVE) {
                    setCurrentEmployeeTimeOffEntry(argAction);
                    setOpState(POST_PROMPT);
                    // The name shown in the prompt comes from the first selected row, while the
                    // stored entry may come from the action's own data.
                    TimeOffSearchResult res = (TimeOffSearchResult) selections.get(0);
                    String name = res.getFirstName() + " " + res.getLastName();
                    response = HELPER.getPromptResponse("CONFIRM_TIME_OFF_REMOVE",
                            new IFormattable[] {_formattables.getLiteral(name)});
                } else if (argAction.getActionKey() == TIME_OFF_EDIT) {
                    setCurrentEmployeeTimeOffEntry(argAction);
                    response = HELPER.getWaitStackChainResponse(SchedulingHelper.TIME_OFF_EDIT, null);
                }
            } else {
                response = handleDisplayAgain();
            }
        } else if (argAction != null && argAction.getActionKey() == XstDataActionKey.YES) {
            setOpState(null);
            response = HELPER.getWaitStackChainResponse(SchedulingHelper.TIME_OFF_REMOVE, null);
        } else {
            setOpState(null);
            response = super.handleDataAction(argAction);
        }
        return response;

    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDisplayAgain() {
        clearScopedValue(ValueKeys.CURRENT_EMPLOYEE_TIME_OFF);
        DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        // The end date is taken through toEndOfDay(), the same way the model constructor sets it.
        getModel().setBeginDate(range.getStartDate());
        getModel().setEndDate(range.toEndOfDay().getEndDate());
        // init must follow both setters, because it queries time-off requests using the model's
        // current begin and end dates.
        getModel().init();
        return super.handleDisplayAgain();
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // Any form response ends the op.
        return HELPER.completeResponse();
    }

    /**
     * Get the time off request entry and set the option value.
     * @param argAction IXstDataAction
     */
    protected void setCurrentEmployeeTimeOffEntry(IXstDataAction argAction) {
        IEmployeeTimeOff empTimeOff;
        // Prefers the row carried by the action. Otherwise it uses the first selected element,
        // which handleDataAction has already checked exists.
        if (argAction.getData() instanceof TimeOffSearchResult) {
            empTimeOff = (IEmployeeTimeOff) ((TimeOffSearchResult) argAction.getData()).
                    getPopulatedObject();
        } else {
            empTimeOff = (IEmployeeTimeOff) ((TimeOffSearchResult) getModel().getSelectedElements().get(0)).
                    getPopulatedObject();
        }
        setScopedValue(ValueKeys.CURRENT_EMPLOYEE_TIME_OFF, empTimeOff);
    }
}
