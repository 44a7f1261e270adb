/*
 * Runs the schedule summary form. It builds the form's model for the scoped date range and the
 * employees of the current retail location, and handles the edit, daily view, cancel and save
 * actions. _isEditable chooses between the edit and view action groups: the edit action sets it,
 * while saving or a confirmed cancel clears it. Every path ends in handleDisplayAgain, which
 * rebuilds the model for the new week whenever PromptChangeSchedWeekOp has set the week-changing
 * flag. Saving persists the changed objects the model has collected, including those queued by the
 * copy-week operation.
 */
package dtv.pos.scheduling.maint.op;

import dtv.data2.access.DataFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.pos.scheduling.model.ScheduleMaintenanceModel;
import dtv.util.DateRange;

import javax.inject.Inject;

/**
 * Handles actions for Schedule Summary screen (employee maintenance flow)
 *
 */
public class HandleScheduleMaintActionsOp extends AbstractFormOp<ScheduleMaintenanceModel> {

    protected static final IXstDataActionKey DAILY_VIEW = XstDataActionKey.valueOf("DAILY_VIEW");
    protected static final IXstDataActionKey WEEKLY_VIEW = XstDataActionKey.valueOf("WEEKLY_VIEW");
    /**
     * This state is held between showing the cancel-changes prompt and receiving its yes or no
     * answer.
     */
    private final IOpState LOSE_CHANGES_PROMPT = new OpState("LOSE_CHANGES_PROMPT");
    /**
     * This flag only picks the action group. isEditable() below returns true regardless of it.
     */
    private boolean _isEditable = false;

    @Inject protected SchedulingHelper _schedulingHelper;
    @Inject private InfoTabHelper _tabHelper;

    @Override
    protected ScheduleMaintenanceModel createModel() {
        DateRange range = (DateRange)getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        ScheduleMaintenanceModel model = new ScheduleMaintenanceModel(range, _schedulingHelper.getScheduleEmployees(_stationState.getRetailLocationId()));
        return model;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        // VIEW_WITH_EDIT is used while viewing, so the edit action stays available until the user
        // chooses it.
        return _isEditable ? DataActionGroupKey.EDIT : DataActionGroupKey.createForName("VIEW_WITH_EDIT");
    }

    /**
     * @see dtv.pos.framework.op.AbstractFormOp#getFormKey
     */
    @Override
    protected String getFormKey() {
        return "SCHED_SUMMARY";
    }

    protected IOpResponse handleAbortChanges(IXstEvent argEvent) {
        // The detail model's schedules are refreshed before leaving edit mode, so the redisplayed
        // form no longer shows the cancelled edits.
        getModel().getDetailModel().refreshAllSchedule();
        _isEditable = false;
        return handleDisplayAgain();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IOpResponse response = null;
        IXstActionKey key = argAction.getActionKey();

        // The prompt state is checked first, so a YES or NO answer is never routed to the other
        // action branches.
        if (LOSE_CHANGES_PROMPT.equals(getOpState())) {
            setOpState(AFTER_REQUEST);
            if (XstDataActionKey.YES.equals(key)) {
                response = handleAbortChanges(argAction);
            }
            else if (XstDataActionKey.NO.equals(key)) {
                response = handleDisplayAgain();
            }
        }
        else if (FormConstants.EDIT == key) {
            _isEditable = true;
            response = handleDisplayAgain();
        }
        else if (DAILY_VIEW == key) {
            // The daily view opens on the day that is current in the detail model, both its index
            // within the week and its date.
            int index = getModel().getDetailModel().getCurrentDayIndex();
            getModel().getDailyModel().setCurrentDayInfo(index, getModel().getDetailModel().getCurrentDate());
            response = handleDisplayAgain();
        }
        else if (FormConstants.ABORT_CHANGES == key) {
            // Nothing is discarded yet. The abort runs only when the user answers YES on the next
            // call.
            setOpState(LOSE_CHANGES_PROMPT);
            response = HELPER.getPromptResponse("CANCEL_SCHEDULE_CHANGES", new IFormattable[0]);
        }
        else {
            response = super.handleDataAction(argAction);
        }
        return response;
    }

    /**
     * @see dtv.pos.framework.op.AbstractFormOp#handleDisplayAgain()
     */
    @Override
    protected IOpResponse handleDisplayAgain() {
        Boolean isChangingWeeks = (Boolean)getScopedValue(ValueKeys.EMPLOYEE_SCHEDULE_CHANGING_WEEKS);
        // The null check is needed because the flag is set only after a week change. Unboxing a
        // missing value would throw.
        if (isChangingWeeks != null && isChangingWeeks) {
            //Update the Model with the correct dates and refresh the schedules
            DateRange range = (DateRange)getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
            getModel().setBeginDate(range.getStartDate());
            getModel().setEndDate(range.getEndDate());
            // The model is rebuilt with the employees for the new range. Its earlier schedules are
            // replaced by those of the new week.
            getModel().init(_schedulingHelper.getScheduleEmployees(_stationState.getRetailLocationId()));
            //Remove the changing weeks value
            clearScopedValue(ValueKeys.EMPLOYEE_SCHEDULE_CHANGING_WEEKS);
        }
        return super.handleDisplayAgain();
    }
    
    /**
     * @see dtv.pos.framework.op.AbstractFormOp#handleFormResponse
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // Schedule changes collected in the model are persisted here.
            
        _isEditable = false;
        // Persistence runs only when changes exist, so the employee schedule tab is flagged as
        // updated only after a real save.
        if(getModel().getChangedObjects() != null && !getModel().getChangedObjects().isEmpty()){
            DataFactory.makePersistent(getModel().getChangedObjects());
            // The list is emptied after persisting so that the same objects are not saved again on
            // the next save.
            getModel().clearUnsavedObjectList();
            _tabHelper.setTabUpdated("EMPLOYEE_SCHEDULE");
        }

        return handleDisplayAgain();
    }

    /**
     * @see dtv.pos.framework.op.AbstractFormOp#isEditable()
     * @return boolean
     */
    @Override
    protected boolean isEditable() {
        // The base form is always treated as editable. Whether edit controls appear is governed by
        // getActionGroupKey.
        return true;
    }
}
