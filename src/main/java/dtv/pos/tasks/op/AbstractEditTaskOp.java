/*
 * Drives a form for viewing or editing one associate task, built from the task in scope.
 * createModel turns that query result into an employee task, reusing a stored record when one
 * exists, and reuses the existing model when the form comes back from a customer search. On
 * submit, handleFormResponse runs the validation rules, fills in defaults, commits the model and
 * hands the task to handlePersistTask. That method saves the task, copies it back into the scoped
 * selection, posts a notification event and marks the tasks tab updated. The op states set here
 * make the next data action finish the chain, show the form again or prompt.
 */
package dtv.pos.tasks.op;

import dtv.data2.access.DataFactory;
import dtv.event.EventEnum;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.framework.validation.ValidationHelper;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IValidationOp;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.IValidationRule;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tasks.TaskConstants;
import dtv.pos.tasks.TaskDetailEditModel;
import dtv.pos.tasks.TaskHelper;
import dtv.pos.tasks.TaskStatus;
import dtv.util.DateUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.crm.exceptions.InvalidUserException;
import dtv.xst.crm.impl.task.TaskNoteModel;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.crm.relate.impl.RelateException;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.EmployeeTaskId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeTask;
import dtv.xst.dao.hrs.IEmployeeTaskNote;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractEditTaskOp extends AbstractFormOp<TaskDetailEditModel> implements IValidationOp {

    /**
     * Records failures when a task cannot be saved.
     */
    private static final Logger _logger = LogManager.getLogger(AbstractEditTaskOp.class);
    private static final IXstDataActionKey ASSIGN_CUSTOMER = XstDataActionKey.valueOf("ASSIGN_CUSTOMER");

    /**
     * Posts create and change notifications under the task event source; the subclass picks the
     * event type.
     */
    private final Eventor _eventor = new DefaultEventor(TaskConstants.TASK_EVENT_SOURCE);
    private List<IValidationRule> _validationRules;
    /**
     * Defaults to "ASSOCIATE_TASK_DETAIL" and can be replaced by the "formKey" parameter.
     */
    private String _formKey = "ASSOCIATE_TASK_DETAIL";
    private boolean _customerEvent = false;

    /**
     * Set while the discard-changes prompt is showing, so handleDataAction can read the yes or no
     * answer.
     */
    protected final IOpState LOSE_CHANGES_PROMPT = new OpState("LOSE_CHANGES_PROMPT");
    /**
     * Set after a service error prompt; the next data action ends the chain.
     */
    protected final IOpState AFTER_ERROR_PROMPT = new OpState("AFTER_ERROR_PROMPT");
    /**
     * Set after a save failure; the next data action shows the form again so the user can retry.
     */
    protected final IOpState PERSIST_ERROR_PROMPT = new OpState("PERSIST_ERROR_PROMPT");

    @Inject
    protected IEmployeeHelper _employeeHelper;
    @Inject
    protected TaskHelper _taskHelper;
    @Inject
    private ValidationHelper _validationHelper;
    @Inject
    private InfoTabHelper _tabHelper;

    @Override
    public final List<IValidationRule> getValidationRules() {
        return _validationRules;
    }

    /**
     * Returns null when every rule passes; otherwise returns a prompt carrying the message of the
     * first invalid result only.
     */
    @Override
    public final IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {
        IValidationResultList validationResults = _validationHelper
            .applyValidationRules(argEvent, getValidationRules());
        return validationResults.isValid() ? null
            : HELPER.getPromptResponse(argFailedPrompt, validationResults.getInvalidResults(0).getMessage());
    }

    /**
     * Parameter names match case-insensitively; unknown names go to the superclass.
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("formKey".equalsIgnoreCase(argName)) {
            _formKey = argValue;
        } else if ("customerEvent".equalsIgnoreCase(argName)) {
            // Chooses between the customer and the plain variants of the notification events.
            _customerEvent = ConfigUtils.toBoolean(argValue, false);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    public final void setValidationRules(List<IValidationRule> argRules) {
        _validationRules = argRules;
    }

    /**
     * Builds the key from the configured organization and the station's retail location, which may
     * differ from the location on the query result. When no stored record exists, it builds a new
     * task from the query result.
     */
    protected IEmployeeTask convertTask(TaskQueryResult argTask) {
        EmployeeTaskId id = new EmployeeTaskId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId((long) _stationState.getRetailLocationId());
        id.setTaskId(argTask.getTaskId());

        IEmployeeTask task = (IEmployeeTask) DataFactory.getObjectByIdNoThrow(id);

        if (task == null) {
            task = (IEmployeeTask) DataFactory.createObject(IEmployeeTask.class);
            task.setOrganizationId(ConfigurationMgr.getOrganizationId());
            task.setTaskId(argTask.getTaskId());
            task.setRetailLocationId(argTask.getRetailLocationId());

            // A task with an assigned employee id is visible only to that employee; any other task
            // is visible to the whole store.
            if (argTask.getAssignedUser() != null && argTask.getAssignedUser().getEmployeeId() != null) {
                task.setVisibility("EMPLOYEE");
                task.setAssignmentId(argTask.getAssignedUser().getEmployeeId());
            } else {
                task.setVisibility("STORE");
            }

            task.setEndDate(argTask.getEndDate());
            task.setCustomerParty(argTask.getCustomer());
            task.setPriority(argTask.getPriority());
            task.setStartDate(argTask.getStartDate());
            task.setStatusCode(argTask.getStatus());
            task.setTitle(argTask.getTitle());
            task.setTypeCode(argTask.getType());
            task.setStoreCreated(argTask.isStoreCreated());

            // Each note is copied with its text and timestamp. The creator is linked only when the
            // note's creator id matches an employee record in this organization.
            if (argTask.getNotes() != null) {
                for (TaskNoteModel note : argTask.getNotes()) {
                    IEmployeeTaskNote taskNote = (IEmployeeTaskNote) DataFactory.createObject(IEmployeeTaskNote.class);
                    taskNote.setNote(note.getNote());
                    taskNote.setNoteTimeStamp(note.getCreateDate());

                    EmployeeId empId = new EmployeeId();
                    empId.setOrganizationId(ConfigurationMgr.getOrganizationId());
                    empId.setEmployeeId(note.getCreateUserId());
                    IEmployee emp = (IEmployee) DataFactory.getObjectByIdNoThrow(empId);

                    if (emp != null) {
                        taskNote.setCreatorPartyId(emp.getPartyId());
                        taskNote.setCreatorParty(emp.getParty());
                    }

                    task.addEmployeeTaskNote(taskNote);
                }
            }

        }
        return task;
    }

    /**
     * On the first call the model is built from the selected task. Later calls, such as after
     * returning from the customer search, keep the same model so unsaved edits survive.
     */
    @Override
    protected final TaskDetailEditModel createModel() {
        TaskQueryResult task = getScopedValue(ValueKeys.SELECTED_ASSOCIATE_TASK);

        if (getModel() != null) {

            // Applies the customer picked during the customer search started by ASSIGN_CUSTOMER.
            if (getScopedValue(ValueKeys.SELECTED_CUSTOMER) != null) {
                getModel().refreshCustomer(getScopedValue(ValueKeys.SELECTED_CUSTOMER));
            }
            return getModel();

        }

        IEmployeeTask empTask = convertTask(task);
        IEmployee emp = getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        boolean empOnly = emp != null;

        // A new task started from a selected employee is assigned to that employee, overriding the
        // visibility convertTask chose.
        if (isNewTask() && empOnly) {
            empTask.setVisibility("EMPLOYEE");
            empTask.setAssignmentId(emp.getEmployeeId());
        }

        return new TaskDetailEditModel(empTask, isNewTask(), empOnly);
    }

    protected final String getFormKey() {
        return _formKey;
    }

    protected abstract EventEnum getNotificationEventType();

    /**
     * Prompt answers are handled first, by the current op state. After that come the form's own
     * actions: discard, assign customer, or anything else for the superclass.
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {

        // Resetting to AFTER_REQUEST before showing the form again stops the next action from
        // being read as a prompt answer.
        if (PERSIST_ERROR_PROMPT.equals(getOpState())) {
            setOpState(AFTER_REQUEST);
            return handleDisplayAgain();
        }

        if (AFTER_ERROR_PROMPT.equals(getOpState())) {
            return HELPER.completeCurrentChainResponse();
        }

        if (LOSE_CHANGES_PROMPT.equals(getOpState())) {
            setOpState(AFTER_REQUEST);

            if (XstDataActionKey.YES.equals(argAction.getActionKey())) {
                return HELPER.completeCurrentChainResponse();
            } else {
                return handleDisplayAgain();
            }
        }

        if (FormConstants.ABORT_CHANGES.equals(argAction.getActionKey())) {
            setOpState(LOSE_CHANGES_PROMPT);
            return HELPER.getPromptResponse("ASSOCIATE_TASK_LOSE_CHANGES");
        }

        // Commits the edits into the task before leaving for the customer search, so createModel
        // can reuse them on return.
        if (ASSIGN_CUSTOMER.equals(argAction.getActionKey())) {
            setOpState(null);
            getModel().commitChanges();
            return HELPER.getWaitStackChainResponse(TaskConstants.ASSOCIATE_TASK_CUSTOMER_SEARCH);
        }

        return super.handleDataAction(argAction);
    }

    /**
     * A validation failure keeps the form open in VALIDATION_ERROR. Defaults are set only after
     * validation and before the commit, so rules see the user's own input.
     */
    @Override
    protected final IOpResponse handleFormResponse(IXstEvent argEvent) {

        TaskDetailEditModel model = getModel();
        IOpResponse response = runValidationCheck(argEvent, "VALIDATION_ERROR_MESSAGE");

        if (response != null) {
            setOpState(VALIDATION_ERROR);
            return response;
        }

        setMissingFields(model);
        model.commitChanges();

        return handlePersistTask(model.getTask());
    }

    @Override
    protected IOpResponse handleInitialState() {

        // A model marked with a service error shows that message instead of the form;
        // AFTER_ERROR_PROMPT makes the next action end the chain.
        if (getModel().isErrorOccurred()) {
            setOpState(AFTER_ERROR_PROMPT);
            IFormattable msg = _formattables.getSimpleFormattable(getModel().getErrorMsg());
            return HELPER.getPromptResponse("ASSOCIATE_TASK_SERVICE_ERROR", msg);
        }

        return super.handleInitialState();
    }

    /**
     * The save runs under the operator's employee id. An unknown user gets its own prompt. For
     * other failures, the message of a RelateException cause is shown when there is one, else the
     * exception's own message. Either failure leaves PERSIST_ERROR_PROMPT, so the form returns for
     * another try.
     */
    protected IOpResponse handlePersistTask(IEmployeeTask argTask) {

        try {
            String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
            _taskHelper.createOrUpdateTask(argTask, userId);
        } catch (InvalidUserException ex) {
            setOpState(PERSIST_ERROR_PROMPT);
            return HELPER.getPromptResponse("INVALID_RELATE_USER_TASK");
        } catch (Exception ex) {
            _logger.error("Unable to persist task", ex);
            RelateException relEx = (ex.getCause() instanceof RelateException) ? (RelateException) ex.getCause() : null;
            IFormattable msg = _formattables.getSimpleFormattable(relEx != null ? relEx.getRelateExceptionMessage() : ex.getMessage());
            setOpState(PERSIST_ERROR_PROMPT);
            return HELPER.getPromptResponse("ASSOCIATE_TASK_PERSIST_ERROR", msg);
        }

        // Copies the saved task into the scoped selection, and that same object goes out with the
        // event so listeners see the saved values.
        TaskQueryResult selectedModel = getScopedValue(ValueKeys.SELECTED_ASSOCIATE_TASK);
        _taskHelper.updateSelectedTask(argTask, selectedModel);
        _eventor.post(getNotificationEventType(), selectedModel);
        _tabHelper.setTabUpdated("ASSOCIATE_TASKS");
        return HELPER.completeResponse();
    }

    protected boolean isCustomerEvent() {
        return _customerEvent;
    }

    protected boolean isNewTask() {
        return false;
    }

    /**
     * A task saved without a status is given OPEN.
     */
    protected void setMissingFields(TaskDetailEditModel argModel) {

        if (argModel.getTask().getStatusCode() == null) {
            argModel.getTask().setStatusCode(TaskStatus.OPEN.getName());
        }
    }

    protected abstract TaskQueryResult updateSelectedTask();

    /**
     * Adds date checks only when the inherited validation passes. Each datetime is the date part
     * of the date field joined to the time part of the time field. For example, start at 10:00 and
     * end at 09:30 on the same day makes the end earlier, so the time range fails. New tasks must
     * also start no earlier than the current transaction datetime.
     */
    @Override
    protected IValidationResultList validateForm(TaskDetailEditModel argModel) {
        IValidationResultList results = super.validateForm(argModel);

        if (results.isValid()) {

            Date currentDateTime = _transDateProvider.getDateTime();

            Date taskStartDate = DateUtils.clearTime(argModel.getStartDate());
            Date taskStartTime = DateUtils.clearDate(argModel.getStartTime());
            Date taskEndDate = DateUtils.clearTime(argModel.getEndDate());
            Date taskEndTime = DateUtils.clearDate(argModel.getEndTime());

            Date taskStartDateTime = DateUtils.add(taskStartDate, taskStartTime);
            Date taskEndDateTime = DateUtils.add(taskEndDate, taskEndTime);

            if (isNewTask() && taskStartDateTime.before(currentDateTime)) {
                results.add(SimpleValidationResult.getFailed("_assocTaskFutureStartDateRequired"));
            }

            if (taskEndDateTime.before(taskStartDateTime)) {
                results.add(SimpleValidationResult.getFailed("_assocTaskInvalidTimeRange"));
            }

        }
        return results;
    }
}
