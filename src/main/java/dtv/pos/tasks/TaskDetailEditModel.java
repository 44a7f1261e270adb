/*
 * Backs the task detail form. The constructor loads the selectable employees, groups, visibilities
 * and task types, drops restricted types, defines the form fields, registers a visibility
 * listener, then initializes field state. initializeFieldValues copies values from the wrapped
 * employee task into the fields, and the setters hold them in private members, with each date and
 * its time kept in separate members. When visibility changes, dealAssignment swaps the assigned-to
 * choices between employees and groups and re-selects the task's current assignee. commitChanges
 * writes the held values back to the task only after the superclass commit succeeds, rejoining
 * each date with its time.
 */
package dtv.pos.tasks;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IEditModelFieldMetadata;
import dtv.pos.iframework.form.IFieldValueChangeHandler;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.service.ServiceUnavailableException;
import dtv.ui.UIServices;
import dtv.util.DateUtils;
import dtv.util.ICodeInterface;
import dtv.xst.crm.impl.task.TaskTypeResult;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployeeTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class TaskDetailEditModel extends BasicEditModel {

  protected static final String TASK_TYPE_FIELD = "type";
  protected static final String DESCRIPTION_FIELD = "description";
  protected static final String PRIORITY_FIELD = "priority";
  protected static final String ASSIGNED_TO_FIELD = "assignedTo";
  protected static final String START_DATE_FIELD = "startDate";
  protected static final String END_DATE_FIELD = "endDate";
  protected static final String START_TIME_FIELD = "startTime";
  protected static final String END_TIME_FIELD = "endTime";
  protected static final String VISIBILITY_FIELD = "visibility";
  protected static final String CUSTOMER_FIELD = "customerName";


  /**
   * Shared by the four code-list fields (type, priority, visibility and assigned to) to wrap their
   * selectable values.
   */
  private final IValueWrapperFactory _codeInterfaceWrapperFactory = ValueWrapperFactory.makeWrapperFactory(
      CodeEnumValueWrapper.class);

  /**
   * Only code values trigger reassignment, so a null or non-code visibility value leaves the
   * assigned-to field as it is.
   */
  private final IFieldValueChangeHandler _visibilityChangeHandler = new IFieldValueChangeHandler() {
    @Override
    public void fieldChanged(IEditModelFieldMetadata<?> argFieldMetaData, Object argNewValue) {
      if (argNewValue instanceof ICodeInterface) {
        String visibility = ((ICodeInterface) argNewValue).getCode();
        dealAssignment(visibility);
      }
    }
  };

  private final List<? extends ICodeInterface> _assignableEmployees;
  private final List<? extends ICodeInterface> _assignableGroups;
  private final List<? extends ICodeInterface> _assignableVisibilities;
  /**
   * Not final because the constructor may null it when the task type lookup fails; every reader
   * must allow for null.
   */
  private List<? extends ICodeInterface> _taskTypes;

  private IEmployeeTask _model;

  private ICodeInterface _type;
  private ICodeInterface _visibility;
  private TaskPriority _priority;
  private ICodeInterface _assignedTo;
  private String _description;
  private Date _startDate;
  private Date _endDate;
  private Date _startTime;
  private Date _endTime;
  private boolean _employeeOnly = false;
  /**
   * Set when task types could not be loaded; _errorMsg then keeps the default key for an
   * unavailable service, or holds the failure's cause message, or its own message when there is no
   * cause.
   */
  private boolean _errorOccurred = false;
  private String _errorMsg = "_serviceOffline";
  @Inject private IEmployeeHelper _empHelper;
  @Inject private TaskHelper _taskHelper;

  /**
   * Constructor.
   *
   * @param argModel the task model
   * @param argNewTask flag used to determine if new task is being created
   * @param argEmployeeOnly has only my tasks permission
   */
  public TaskDetailEditModel(IEmployeeTask argModel, boolean argNewTask, boolean argEmployeeOnly) {
    super(FF.getTranslatable("_assocTaskFormTitle"),
        FF.getTranslatable("_assocTaskFormDescription"));
    _model = argModel;
    _employeeOnly = argEmployeeOnly;

    // Build possible assignees
    _assignableEmployees = _empHelper.getEmployeesForTasks(_stationState.getRetailLocationId());

    List<? extends ICodeValue> groups = CodeLocator
        .getCodeValues(ConfigurationMgr.getOrganizationId(), "EMPLOYEE_GROUP");
    // The code values are copied into a new list, which dealAssignment later hands to the
    // assigned-to field.
    _assignableGroups = new ArrayList<>(groups);

    // An unavailable service keeps the default error message; any other failure records its own message.
    try {
      _taskTypes = _taskHelper.getTaskTypeCodes();
    } catch (ServiceUnavailableException ue) {
      _errorOccurred = true;
    } catch (Exception e) {
      _taskTypes = null;
      _errorOccurred = true;
      _errorMsg = (e.getCause() != null)? e.getCause().getMessage() : e.getMessage();
    }

    // Must follow the task type lookup, because it filters _taskTypes in place; it does nothing if
    // the lookup left the list null.
    removeRestrictedTypesFromAvailableTypes();

    _assignableVisibilities = new ArrayList<>(
        CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(),
            "EMPLOYEE_TASK_VISIBILITY"));

    // The type is required only when creating a task; for an existing task the field is not
    // available, so its type cannot be changed here.
    addField(EditModelField
        .makeFieldDef(this, TASK_TYPE_FIELD, ICodeInterface.class, 2, null,
            (argNewTask) ? ICardinality.REQUIRED : ICardinality.NOT_AVAILABLE, _taskTypes,
            null, _codeInterfaceWrapperFactory, null));

    addField(EditModelField
        .makeFieldDef(this, PRIORITY_FIELD, TaskPriority.class, 2, null,
            ICardinality.REQUIRED, new ArrayList(TaskPriority.values()), null, _codeInterfaceWrapperFactory, null));

    addField(EditModelField
        .makeFieldDef(this, VISIBILITY_FIELD, ICodeInterface.class, 2, null,
            ICardinality.REQUIRED, _assignableVisibilities, null, _codeInterfaceWrapperFactory, null));

    // Starts optional over employees, but dealAssignment resets both the cardinality and the value
    // list whenever visibility changes.
    addField(EditModelField.makeFieldDef(this, ASSIGNED_TO_FIELD, ICodeInterface.class, 2, null,
        ICardinality.OPTIONAL, _assignableEmployees, null, _codeInterfaceWrapperFactory, null));

    addField(DESCRIPTION_FIELD, String.class);
    addField(START_DATE_FIELD, Date.class);
    addField(START_TIME_FIELD, Date.class);
    addField(END_DATE_FIELD, Date.class);
    addField(END_TIME_FIELD, Date.class);
    addField(CUSTOMER_FIELD, String.class, 10);

    // Registered before initializeFieldState so that later visibility changes re-drive the
    // assigned-to field.
    registerFieldHandler(VISIBILITY_FIELD, _visibilityChangeHandler);

    initializeFieldState();
  }

  @Override
  public boolean commitChanges() {
    // If the superclass commit fails, the task is left untouched and false is returned.
    boolean result = super.commitChanges();

    if (result) {
      //we need to take some action when fields are committed
      _model.setTypeCode((getType() != null) ? getType().getCode() : null);
      _model.setPriority((getPriority() != null) ? getPriority().getName() : null);
      _model.setTitle(getDescription());

      // Start is updated only when both date and time are set; for example, a date at midnight
      // plus a time of 09:30 gives that day at 09:30, while a date with no time keeps the task's
      // old start.
      if ((getStartDate() != null) && (getStartTime() != null)) {
        _model.setStartDate(DateUtils.add(getStartDate(), getStartTime()));
      }

      if ((getEndDate() != null) && (getEndTime() != null)) {
        _model.setEndDate(DateUtils.add(getEndDate(), getEndTime()));
      }

      // Stores the code of the selected employee or group, or null when nothing is assigned, as
      // under store visibility.
      _model.setAssignmentId((getAssignedTo() != null) ? getAssignedTo().getCode() : null);

      _model.setVisibility((getVisibility() != null) ? getVisibility().getCode() : null);
    }

    return result;
  }

  /**
   * Accessor.
   *
   * @return employee or group
   */
  public ICodeInterface getAssignedTo() {
    return _assignedTo;
  }

  /**
   * Accessor.
   *
   * @return customer name
   */
  public String getCustomerName() {
    if (_model.getCustomerParty() == null) {
      return null;
    }

    StringBuilder sb = new StringBuilder();
    // A space is added only when both names are present, so a first name alone gives just that
    // name with no trailing space.
    sb.append((_model.getCustomerParty().getFirstName() != null) ?
        _model.getCustomerParty().getFirstName() : "");
    sb.append((_model.getCustomerParty().getFirstName() != null &&
        _model.getCustomerParty().getLastName() != null) ? " " : "");
    sb.append((_model.getCustomerParty().getLastName() != null) ?
        _model.getCustomerParty().getLastName() : "");
    return sb.toString();
  }

  /**
   * Accessor.
   *
   * @return description
   */
  public String getDescription() {
    return _description;
  }

  @Override
  public Date getEndDate() {
    return _endDate;
  }

  @Override
  public Date getEndTime() {
    return _endTime;
  }

  /**
   * Accessor.
   *
   * @return error message
   */
  public String getErrorMsg() {
    return _errorMsg;
  }

  /**
   * Accessor.
   *
   * @return priority
   */
  public TaskPriority getPriority() {
    return _priority;
  }

  @Override
  public Date getStartDate() {
    return _startDate;
  }

  @Override
  public Date getStartTime() {
    return _startTime;
  }

  /**
   * Accessor.
   *
   * @return task
   */
  public IEmployeeTask getTask() {
    return _model;
  }

  /**
   * Accessor.
   *
   * @return type
   */
  public ICodeInterface getType() {
    return _type;
  }

  /**
   * Accessor.
   *
   * @return visibility
   */
  public ICodeInterface getVisibility() {
    return _visibility;
  }

  /**
   * Accessor.
   *
   * @return error status
   */
  public boolean isErrorOccurred() {
    return _errorOccurred;
  }

  /**
   * Sets the given customer on the task.
   */
  public void refreshCustomer(final IParty argCustomer) {
    UIServices.invoke(new Runnable() {
      @Override
      public void run() {
        _model.setPartyId(argCustomer.getPartyId());
        _model.setCustomerParty(argCustomer);
      }
    });
  }

  public void setAssignedTo(ICodeInterface argAssignedTo) {
    _assignedTo = argAssignedTo;
  }

  public void setDescription(String argDescription) {
    _description = argDescription;
  }

  /**
   * End date setter.
   *
   * @param argEndDate - End date
   */
  public void setEndDate(Date argEndDate) {
    // Keeps only the calendar day; setEndTime keeps only the time of day, and commitChanges adds
    // the two back together.
    _endDate = (argEndDate == null) ? null : DateUtils.clearTime(argEndDate);
  }

  /**
   * End time setter.
   *
   * @param argEndTime - End time
   */
  public void setEndTime(Date argEndTime) {
    _endTime = (argEndTime == null) ? null : DateUtils.clearDate(argEndTime);
  }

  public void setPriority(TaskPriority argPriority) {
    _priority = argPriority;
  }

  /**
   * Start date setter method.
   *
   * @param argStartDate - Start date
   */
  public void setStartDate(Date argStartDate) {
    _startDate = (argStartDate == null) ? null : DateUtils.clearTime(argStartDate);
  }

  /**
   * Start time setter.
   *
   * @param argStartTime - Start time
   */
  public void setStartTime(Date argStartTime) {
    _startTime = (argStartTime == null) ? null : DateUtils.clearDate(argStartTime);
  }

  public void setType(ICodeInterface argType) {
    _type = argType;
  }

  public void setVisibility(ICodeInterface argVisibility) {
    _visibility = argVisibility;
  }

  /**
   * Determines how what list the field for assigned to is using.
   *
   * @param argVisibility visibility string.
   */
  protected void dealAssignment(String argVisibility) {
    IEditModelField assignmentField = getFieldDef(ASSIGNED_TO_FIELD);
    ICodeInterface assignment;

    // A null visibility is treated as "STORE", which falls into the default branch and disables
    // assignment.
    switch (argVisibility != null ? argVisibility : "STORE") {

      case "EMPLOYEE_GROUP":
        assignmentField.setCardinality(ICardinality.REQUIRED);
        assignmentField.setEnumeratedPossibleValues(_assignableGroups);
        // Re-selects the task's stored assignee from the groups list; the result is null if that
        // id is not a group code.
        assignment = getCodeValue(_assignableGroups, _model.getAssignmentId());
        break;

      case "EMPLOYEE":
        assignmentField.setCardinality(ICardinality.REQUIRED);
        assignmentField.setEnumeratedPossibleValues(_assignableEmployees);
        assignment = getCodeValue(_assignableEmployees, _model.getAssignmentId());
        break;

      default:
        assignmentField.setCardinality(ICardinality.NOT_AVAILABLE);
        assignment = null;
        break;

    }

    // Also runs in the default case, where it clears any earlier assignee.
    setValue(ASSIGNED_TO_FIELD, assignment);

    // Comes after the switch so that the employee-only restriction overrides the cardinality set
    // above and hides both fields.
    if (_employeeOnly) {
      getFieldDef(VISIBILITY_FIELD).setCardinality(ICardinality.NOT_AVAILABLE);
      getFieldDef(ASSIGNED_TO_FIELD).setCardinality(ICardinality.NOT_AVAILABLE);
    }
  }

  /**
   * Finds the code interface for a given definition.
   *
   * @param argList list of possible code values
   * @param argValue desired element
   * @return code interface object
   */
  protected ICodeInterface getCodeValue(List<? extends ICodeInterface> argList, String argValue) {
    // Returns the first entry whose code equals argValue, or null for a null list, no match or a
    // null argValue.
    ICodeInterface codeValue = null;

    if (argList != null) {
      for (ICodeInterface code : argList) {
        if (code.getCode().equals(argValue)) {
          codeValue = code;
          break;
        }
      }
    }

    return codeValue;
  }

  @Override
  protected void initializeFieldValues() {
    super.initializeFieldValues();

    // Looked up in the filtered type list, so a task whose type is restricted shows no type.
    setValue(TASK_TYPE_FIELD, getCodeValue(_taskTypes, _model.getTypeCode()));
    setValue(DESCRIPTION_FIELD, _model.getTitle());
    setValue(PRIORITY_FIELD, TaskPriority.valueOf(_model.getPriority()));
    setValue(START_DATE_FIELD, _model.getStartDate());
    // Start date and start time both read the same task date; their setters strip the time and the
    // date respectively, so each field holds one part.
    setValue(START_TIME_FIELD, _model.getStartDate());
    setValue(END_DATE_FIELD, _model.getEndDate());
    setValue(END_TIME_FIELD, _model.getEndDate());
    setValue(VISIBILITY_FIELD, getCodeValue(_assignableVisibilities, _model.getVisibility()));
  }

  /**
   * Removes the task types listed in the restricted task type codes.
   */
  protected void removeRestrictedTypesFromAvailableTypes() {
    if (_taskTypes == null) {
      return;
    }
    List<? extends ICodeValue> restrictedList = CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), "RESTRICTED_TASK_TYPE");
    if ((restrictedList != null) && (!restrictedList.isEmpty())) {
      // The iterator is used so that types can be removed while looping; codes match ignoring
      // case, and each entry is cast to TaskTypeResult.
      for (Iterator<? extends ICodeInterface> it = _taskTypes.iterator(); it.hasNext(); ) {
        TaskTypeResult taskType = (TaskTypeResult) it.next();
        for (ICodeValue codeValue : restrictedList) {
          if (taskType.getCode().equalsIgnoreCase(codeValue.getCode())) {
            it.remove();
            break;
          }
        }
      }
    }
  }
}
