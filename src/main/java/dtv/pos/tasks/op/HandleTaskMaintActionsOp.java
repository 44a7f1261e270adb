package dtv.pos.tasks.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.tasks.TaskEditModel;
import dtv.pos.tasks.TaskHelper;
import dtv.util.DateRange;
import dtv.xst.crm.exceptions.InvalidUserException;
import dtv.xst.crm.impl.cust.SecurityPrivilegeType;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.crm.relate.impl.cust.ValueHelper;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.PartyId;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Form op for the associate task list screen. It builds the list model, routes each task button to
 * its op chain and shows the list again after notes or prompts raised here.
 */
@SuppressWarnings("unused")
public class HandleTaskMaintActionsOp extends AbstractFormOp<TaskEditModel> {
    /** The logger instance */
    private static final Logger LOG = LogManager.getLogger(HandleTaskMaintActionsOp.class);

    /** Used by the Edit Task Button */
    protected static final IXstDataActionKey EDIT_ASSOCIATE_TASK = XstDataActionKey
            .valueOf("EDIT_ASSOCIATE_TASK");
    /** Used by the Reopen Task Button */
    protected static final IXstDataActionKey REOPEN_ASSOCIATE_TASK = XstDataActionKey
            .valueOf("REOPEN_ASSOCIATE_TASK"); // Reopen
    /** Used by the Begin Task Button */
    protected static final IXstDataActionKey BEGIN_ASSOCIATE_TASK = XstDataActionKey
            .valueOf("BEGIN_ASSOCIATE_TASK"); // Begin
    /** Used by the Complete Task Button */
    protected static final IXstDataActionKey COMPLETE_ASSOCIATE_TASK = XstDataActionKey
            .valueOf("COMPLETE_ASSOCIATE_TASK");// Complete
    /** Used by the Cancel Task Button */
    protected static final IXstDataActionKey CANCEL_ASSOCIATE_TASK = XstDataActionKey
            .valueOf("ASSOCIATE_TASK_CANCEL"); // Cancel
    /** Used by the View Notes Button */
    protected static final IXstDataActionKey VIEW_ASSOCIATE_TASK_NOTES = XstDataActionKey
            .valueOf("VIEW_ASSOCIATE_TASK_NOTES"); // ViewNote
    /** Used by the Add Note Button */
    protected static final IXstDataActionKey ADD_ASSOCIATE_TASK_NOTE = XstDataActionKey
            .valueOf("ADD_ASSOCIATE_TASK_NOTE"); // AddNote
    /** Used by the Add View Customer Action */
    protected static final IXstDataActionKey ASSOCIATE_TASK_VIEW_CUSTOMER = XstDataActionKey
            .valueOf("ASSOCIATE_TASK_VIEW_CUSTOMER"); //View Customer

    /** State for the result of the Add Note Button */
    protected final IOpState AFTER_NOTES = new OpState("AFTER_NOTES");
    /** State after an error prompt was shown */
    private final IOpState ERROR_PROMPT = new OpState("ERROR_PROMPT");
    /**
     * Set whenever this op raises a prompt from a data action. The next before-data-action then
     * shows the list again instead of passing the event on.
     */
    private final IOpState INVALID_STATE = new OpState("INVALID_STATE");
    /**
     * Stays null for users granted VIEW_ALL_TASKS. It is only looked up when the list is limited
     * to the operator's own employee record.
     */
    private IEmployee emp = null;

    @Inject
    private TaskHelper _taskHelper;
    @Inject
    private IEmployeeHelper _employeeHelper;
    @Inject
    private CustomerHelper _customerHelper;
    @Inject
    private SecurityUtil _securityUtil;

    /**
     * Gets the Model for the form for the initial display
     */
    @Override
    protected TaskEditModel createModel() {
        // Defaults to true, so a user granted VIEW_ALL_TASKS gets the manager view; cleared below
        // otherwise.
        boolean isManager = true;

        IAccessLevel access = _securityUtil.getAccessLevel("VIEW_ALL_TASKS",
                _stationState.getSystemUser().getGroupMembership());

        // The operator's employee id is passed to the task lookup in both branches.
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();

        if (!access.isGranted()) {
            // TODO check if employee has emp id before setting it
            EmployeeId empId = new EmployeeId();
            empId.setOrganizationId(ConfigurationMgr.getOrganizationId());
            empId.setEmployeeId(userId);

            // The NoThrow lookup leaves emp null when no employee record matches, rather than
            // failing.
            emp = (IEmployee) DataFactory.getObjectByIdNoThrow(empId);

            // Kept in scope so later ops can see which employee the list was limited to.
            setScopedValue(ValueKeys.SELECTED_EMPLOYEE, emp);
            isManager = false;
        }

        List<? extends TaskQueryResult> taskList;
        // Populate search results
        try {
            // emp is null here for users granted VIEW_ALL_TASKS.
            taskList = _taskHelper
                    .retrieveCurrentTasks(emp, _stationState.getRetailLocationId(), userId);
        } catch (Exception ex) {
            // Any lookup failure is logged only at debug level and gives an empty list, so the
            // screen still opens.
            LOG.debug("CAUGHT EXCEPTION", ex);
            taskList = new ArrayList<>();
        }
        DateRange defaultDateRange = _taskHelper.getCurrentDateRange();

        // Construct Edit model and register its task list model with the station model
        TaskEditModel editModel = new TaskEditModel(taskList, isManager, defaultDateRange);
        ((IModeController) _modeProvider.get()).getStationModel()
                .setListModel(ModelKeys.ASSOCIATE_TASKS, editModel.getTasksModel());
        return editModel;
    }

    /**
     * Gets the key for the form used to display the result.
     */
    @Override
    protected String getFormKey() {
        return "ASSOCIATE_TASKS_MAINTENANCE";
    }

    /**
     * Handles the return from the Add Note Action.
     */
    @Override
    protected IOpResponse handleAfterDataAction(IXstEvent argEvent) {
        // AFTER_NOTES is set just before the Add Note chain is stacked. Returning from that chain
        // therefore shows the list again, with the new note.
        if (AFTER_NOTES.equals(getOpState())) {
            //Re-display list
            setOpState(AFTER_REQUEST);
            return handleDisplayAgain();
        }
        return super.handleAfterDataAction(argEvent);
    }

    /**
     * Runs ahead of the default handling to consume the event that follows a prompt raised by this
     * op.
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        if (ERROR_PROMPT.equals(getOpState())) {
            // Error prompt was shown, do nothing.
            return HELPER.completeResponse();
        }
        // Acknowledging a prompt from the view-customer path returns the operator to the list.
        if (INVALID_STATE.equals(getOpState())) {
            //Re-display list
            setOpState(AFTER_REQUEST);
            return handleDisplayAgain();
        }
        return super.handleBeforeDataAction(argAction);
    }

    /**
     * Handles the task maintenance actions.
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        TaskQueryResult selectedTask = null;

        // Data attached to the action takes precedence over the list selection. With neither, the
        // selected task is null.
        if (argAction.getData() instanceof TaskQueryResult) {
            selectedTask = (TaskQueryResult) argAction.getData();
        } else if (getModel().getTasksModel().getSelectedElements().size() > 0) {
            // When several rows are selected, only the first is used.
            selectedTask = (TaskQueryResult) getModel().getTasksModel().getSelectedElements().get(0);
        }

        // Stored even when null, so the chains started below read this action's task and never an
        // earlier one.
        setScopedValue(ValueKeys.SELECTED_ASSOCIATE_TASK, selectedTask);

        // Each chain key is the action key's text, so every action name must have an op chain of
        // the same name.
        if (REOPEN_ASSOCIATE_TASK.equals(key)) {
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(key.toString()));
        }

        if (BEGIN_ASSOCIATE_TASK.equals(key)) {
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(key.toString()));
        }

        if (COMPLETE_ASSOCIATE_TASK.equals(key)) {
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(key.toString()));
        }

        if (CANCEL_ASSOCIATE_TASK.equals(key)) {
            //cancel Task
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(key.toString()));
        }

        // Edit starts its chain rather than stacking it, so no op state is set for a return here.
        if (EDIT_ASSOCIATE_TASK.equals(key)) {
            return HELPER.getStartChainResponse(OpChainKey.valueOf(key.toString()));
        }

        if (ADD_ASSOCIATE_TASK_NOTE.equals(key)) {
            // Set before the chain is stacked, so that handleAfterDataAction shows the list again
            // on return.
            setOpState(AFTER_NOTES);
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(key.toString()));
        }

        if (VIEW_ASSOCIATE_TASK_NOTES.equals(key)) {
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(key.toString()));
        }

        if (ASSOCIATE_TASK_VIEW_CUSTOMER.equals(key)) {
            // With no task, or a task without a customer, a prompt is shown instead of the
            // customer lookup.
            if (selectedTask != null && selectedTask.getCustomer() != null) {
                return handleViewCustomer(selectedTask);
            } else {
                // Makes the prompt's acknowledgement show the list again.
                setOpState(INVALID_STATE);
                return HELPER.getPromptResponse("NO_ASSOCIATE_CUSTOMER");
            }
        }

        return super.handleDataAction(argAction);
    }

    /**
     * Called every time the task list screen is displayed.
     * This will check if a date range was selected during CUSTOMER TASK
     * and update the task model accordingly.
     */
    @Override
    protected IOpResponse handleDisplayAgain() {
        // if no list models were selected when returning from list screen,
        // check to see if date range was chosen outside of list screen rather
        // than from the screen
        DateRange range = getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        // Only a date range left in scope changes the filter; without one, the current dates stay.
        if (range != null) {
            getModel().setStartDate(range.getStartDate());
            getModel().setEndDate(range.getEndDate());
            // Both dates are set before the refresh so that the filter uses the whole new range.
            getModel().filterAndRefresh(null);
        }

        return super.handleDisplayAgain();
    }

    /**
     * Looks up the customer of the selected task and opens customer maintenance for it.
     */
    protected IOpResponse handleViewCustomer(TaskQueryResult argSelectedTask) {
        // Expects a task whose customer is set; handleDataAction checks this before calling.
        IParty selectedCustomer = argSelectedTask.getCustomer();
        String relateId = ValueHelper.getInstance().getRelateCustomerId(selectedCustomer);
        PartyId id = new PartyId();
        id.setPartyId(selectedCustomer.getPartyId());
        // The lookup key carries both the party id and the relate customer id, under ALTERNATE_ID.
        id.put("ALTERNATE_ID", relateId);

        try {
            IParty retrievedCustomer = (IParty) DataFactory.getObjectById(id);

            String secPrivilege = retrievedCustomer.getSecurityPrivilege();
            // A customer with limited-read privilege is not opened for editing. A null privilege
            // is not treated as limited.
            if (secPrivilege != null && SecurityPrivilegeType.LIMITED_READ.matches(secPrivilege)) {
                setOpState(INVALID_STATE);
                return HELPER.getPromptResponse("LIMITED_ACCESS_SECURITY_TASK_CUST");
            }

            // Failures while populating are logged, and the customer still opens with what the
            // lookup returned.
            try {
                String userId =
                        _stationState.getSystemUser().getOperatorParty().getEmployeeId();
                _customerHelper.populateCustomer(retrievedCustomer,
                        _stationState.getRetailLocationId(), userId);
            } catch (Exception ex) {
                LOG.warn("Unable to populate customer details", ex);
            }
            // Scoped so that the customer maintenance chain edits this record.
            setScopedValue(ValueKeys.SELECTED_CUSTOMER, retrievedCustomer);
            return HELPER.getStartChainResponse(OpChainKey.valueOf("CUSTOMER_MAINTENANCE_EDIT"));
        } catch (InvalidUserException ex) {
            // Each failure is logged, gets its own prompt and sets INVALID_STATE, so the list
            // comes back afterwards.
            LOG.error("Invalid user", ex);
            setOpState(INVALID_STATE);
            return HELPER.getPromptResponse("INVALID_RELATE_USER");
        } catch (ObjectNotFoundException ex) {
            LOG.error("Customer Not Found", ex);
            setOpState(INVALID_STATE);
            return HELPER.getPromptResponse("CUSTOMER_NOT_FOUND");
        } catch (Exception ex) {
            LOG.error("Unable to view customer", ex);
            setOpState(INVALID_STATE);
            return HELPER.getPromptResponse("VIEWING_CUSTOMER_ERROR");
        }
    }
}
