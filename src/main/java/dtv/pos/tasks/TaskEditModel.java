package dtv.pos.tasks;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.customer.blackbookcustomer.AssociateInfo;
import dtv.pos.framework.form.BasicEditModel;
import dtv.util.DateRange;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.crm.impl.task.TaskTypeResult;
import dtv.xst.dao.crm.IParty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Edit model for the task list screen. It keeps every loaded task in _allTasks and shows the
 * subset that passes the associate, status, activity and date-range filters.
 */
public class TaskEditModel extends BasicEditModel {
	
    public static final String TASKS_FIELD = "tasksModel";
    public static final String START_DATE_FIELD = "startDate";
    public static final String END_DATE_FIELD = "endDate";
    public static final String ASSOCIATE_NAME_FIELD = "associateName";
    public static final String STATUS_FIELD = "status";
    public static final String ACTIVITY_FIELD = "activity";

    private TaskListModel _tasksModel;
    private List<TaskQueryResult> _allTasks;

    private Date _startDate;
    private Date _endDate;
    private String _associateName;
    private String _status;
    private String _activity;
    private String _activityCode;

	private boolean _isManager = false;
	private String currentAssociateId;

	private AssociateInfo currentAssociateInfo;
	

    /**
     * Create a new TaskEditModel.
     */
    public TaskEditModel(List<? extends TaskQueryResult> argTasks, boolean isManager, DateRange argDefaultDateRange) {

		// This must be set before setInitialState runs, because that method branches on it to pick
		// the starting associate.
		_isManager = isManager;
        // Copy the tasks so that later adds and clears change this model's list, not the caller's.
        _allTasks = new ArrayList<TaskQueryResult>(argTasks);
        _tasksModel = new TaskListModel();

        // Only the filter state is initialised here. The first display below shows argTasks
        // unfiltered, and filtering starts with the first filterAndRefresh call.
        setInitialState(argDefaultDateRange);
        _tasksModel.setTasks(argTasks);

        addField(TASKS_FIELD, TaskListModel.class, 10);
        addField(START_DATE_FIELD, Date.class, 2);
        addField(END_DATE_FIELD, Date.class, 2);
        addField(ACTIVITY_FIELD, String.class, 2);
        addField(STATUS_FIELD, String.class, 2);
        addField(ASSOCIATE_NAME_FIELD, String.class, 2);

        // Only a manager can switch associates. A non-manager stays fixed to the operator chosen
        // in setInitialState.
        if (_isManager) {
			_eventManager.registerEventHandler(_associateChangeHandler, TaskConstants.TASK_EVENT_SOURCE,
				TaskConstants.TASKS_FILTER_ASSOCIATE_CHANGED_EVENT.toConstraint());
		}else {
			setAssociateName(getAssociateName());
		}
        

		_eventManager.registerEventHandler(_taskChangedHandler, TaskConstants.TASK_EVENT_SOURCE,
				TaskConstants.TASK_CHANGED_EVENT.toConstraint());

		_eventManager.registerEventHandler(_taskAddedHandler, TaskConstants.TASK_EVENT_SOURCE,
				TaskConstants.TASK_CREATED_EVENT.toConstraint());

		_eventManager.registerEventHandler(_activityChangeHandler, TaskConstants.TASK_EVENT_SOURCE,
				TaskConstants.TASKS_FILTER_ACTIVITY_CHANGED_EVENT.toConstraint());

		_eventManager.registerEventHandler(_statusChangeHandler, TaskConstants.TASK_EVENT_SOURCE,
				TaskConstants.TASKS_FILTER_STATUS_CHANGED_EVENT.toConstraint());		
	}

    private final EventHandler _taskChangedHandler = new EventHandler() {
		@Override
		protected void handle(Event argEvent) {
			if (argEvent.getBaseEvent().getPayload() != null) {
				TaskQueryResult selectedTask = (TaskQueryResult) argEvent.getBaseEvent().getPayload();
				// The rows are rebuilt from _allTasks. The payload is used only to find, by task
				// ID, which row to keep selected.
				filterAndRefresh(selectedTask);
			}
		}
	};

	private final EventHandler _taskAddedHandler = new EventHandler() {
		@Override
		protected void handle(Event argEvent) {

			TaskQueryResult task = (TaskQueryResult) argEvent.getPayload();

			// Add the task before filtering so it can be selected if it passes the current
			// filters. If it does not pass, the first row is selected.
			_allTasks.add(task);
			filterAndRefresh(task);
		}
	};

	private final EventHandler _associateChangeHandler = new EventHandler() {

		@Override
		protected void handle(Event argEvent) {
			if (argEvent.getBaseEvent().getPayload() != null) {
				AssociateInfo selectedAssociateInfo = (AssociateInfo) argEvent.getBaseEvent().getPayload();
				setCurrentAssociateInfo(selectedAssociateInfo);
				setAssociateName(selectedAssociateInfo.getEmployeeFullName());
				// The ID, not the name, drives filtering. An empty ID means all associates.
				currentAssociateId = selectedAssociateInfo.getEmployeeId();
				// A null selection makes the first row selected.
				filterAndRefresh(null);
			}
		}
	};


    /**
	 * Handles a change of the status filter; re-filters the model based on the
	 * new status.
	 * 
	 */
    private final EventHandler _statusChangeHandler = new EventHandler() {

		@Override
		protected void handle(Event argEvent) {
			if (argEvent.getBaseEvent().getPayload() != null) {
				String selectedStatus = (String) argEvent.getBaseEvent().getPayload();
				setStatus(selectedStatus);
				_status = selectedStatus;
				filterAndRefresh(null);
			}
		}
	};

	/**
	 * Handles the case where activity changes; re-filters the model based on the
	 * new criteria.
	 * 
	 */
	private final EventHandler _activityChangeHandler = new EventHandler() {

		@Override
		protected void handle(Event argEvent) {
			if (argEvent.getBaseEvent().getPayload() != null) {
				// The translated description is kept for display, and the type code is what
				// filterWithCurrentState matches.
				TaskTypeResult selectedActivity = (TaskTypeResult) argEvent.getBaseEvent().getPayload();
				setActivity(
						TaskEditModel.FF.getSimpleFormattable(selectedActivity.getDescription()).toString(OutputContextType.VIEW));
				setActivityCode(selectedActivity.getTypeCode());
				filterAndRefresh(null);
			}
		}
	};

    /**
	 * Apply filters to the tasks and refresh the display, keeping the selected task
	 * maintained.
	 * 
	 * @param argSelectedTask The selected task
	 */
	public void filterAndRefresh(TaskQueryResult argSelectedTask) {

		List<TaskQueryResult> filteredTask = filterWithCurrentState();
		Comparator comp = null;
		// Keep the user's chosen sort order. Use the default comparator only when none has been
		// picked yet.
		if (_tasksModel.getModel().getCurrentComparator() == null) {
			comp = new TaskListModel.TaskListComparator();
		} else {
			comp = _tasksModel.getModel().getCurrentComparator();
		}
		Collections.sort(filteredTask, comp);
		
		// This is 0 when there is no selection or the task was filtered out. It is also 0 when the
		// filtered list is empty.
		int selectedIndex = findIndex(filteredTask, argSelectedTask);

		_tasksModel.displayResultsWithGivenIndexSelected(filteredTask, new int[] { selectedIndex });
	}

    public String getActivity() {
        return _activity;
    }

    public String getActivityCode() {
    	return _activityCode;
    }

    public String getAssociateName() {
        return _associateName;
    }

	public AssociateInfo getCurrentAssociateInfo() {
		return currentAssociateInfo;
	}

    @Override
    public Date getEndDate() {
        return _endDate;
    }

    @Override
    public Date getStartDate() {
        return _startDate;
    }

    public String getStatus() {
    	return _status;
    }

    public TaskListModel getTasksModel() {
        return _tasksModel;
    }

    public void setActivity(String argActivity) {
        _activity = argActivity;
    }

    public void setActivityCode(String argActivityCode) {
    	_activityCode = argActivityCode;
    }

    public void setAssociateName(String argAssociateName) {
    	_associateName = argAssociateName;
    }

	public void setCurrentAssociateInfo(AssociateInfo argCurrentAssociateInfo) {
		currentAssociateInfo = argCurrentAssociateInfo;
	}
    public void setEndDate(Date argEndDate) {
        _endDate = argEndDate;
    }

    /**
     * Resets every filter to its "all" value and the date range to the given default.
     */
    public void	setInitialState(DateRange argDefaultDateRange) {
    	
    	_startDate = argDefaultDateRange.getStartDate();
	    _endDate = argDefaultDateRange.getEndDate();

		if (_isManager) {
			// A manager starts with an empty employee ID, which filterWithCurrentState treats as
			// "no associate filter".
			currentAssociateInfo = new AssociateInfo("", TaskEditModel.FF.getTranslatable("_allAssociates").toString(OutputContextType.VIEW));
		}else {
			currentAssociateInfo = getNonManagerInfo();
		}

	    _associateName = currentAssociateInfo.getEmployeeFullName();
	    currentAssociateId = currentAssociateInfo.getEmployeeId();

	    // Status holds display text. The "all" value is the translated text, and the filter
	    // compares against it again.
	    _status = TaskEditModel.FF.getTranslatable("_allStatuses").toString(OutputContextType.VIEW);
	    _activity = TaskEditModel.FF.getTranslatable("_allActivities").toString(OutputContextType.VIEW);
	    // A null activity code turns off the type filter.
	    _activityCode = null;
	}

    /**
     * Sets a new list full of newly retrieved tasks. Stores the list internally.
     * 
     * @param argTasks
     */
    public void setNewTaskList(List<? extends TaskQueryResult> argTasks) {
		// Replace the contents in place, so _allTasks stays the same list object. Selection resets
		// to the first row.
		_allTasks.clear();
		_allTasks.addAll(argTasks);
		filterAndRefresh(null);
	}

    public void setStartDate(Date argStartDate) {
        _startDate = argStartDate;
    }

    public void setStatus(String argStatus) {
        _status = argStatus;
    }
    
    /**
	 * Moves the end date used for the filtering to the last second of its day.
	 */
	protected void convertEndDate() {
		// For example, a date at 00:00:00 on the 5th becomes 23:59:59 on the 5th, so the whole
		// last day is included.
		if (_endDate != null) {
			// Add one day and subtract a second to the inclusive end date.
			_endDate = DateUtils.addSeconds(DateUtils.addDays(_endDate, 1),-1);
		}
	}

    /**
	 * Filters the tasks stored internally based on the set associate, status,
	 * activity, and date range.
	 * 
	 * @return The filtered tasks
	 */
    protected List<TaskQueryResult> filterWithCurrentState(){

		List<TaskQueryResult> filteredTask = new ArrayList<TaskQueryResult>();
		// A task is kept only if it passes every filter below.
		for (TaskQueryResult currentTask : _allTasks) {

			// filter by assigned user
			if (_isManager && !currentAssociateId.equals("")) {
				// This check runs only for a manager with a specific associate selected, and then
				// unassigned tasks are dropped. For a non-manager, tasks are never filtered by
				// assignee.
				if (currentTask.getAssignedUser() == null) {
					continue; //not assigned to anyone
				}
				String assignedUserID = currentTask.getAssignedUser().getEmployeeId();
				// string comparison
				if (!assignedUserID.equalsIgnoreCase(currentAssociateId)) {
					// Employee IDs are compared without regard to case.
					continue; //Does not match the currently selected user in the filter drop down
				}
			}

			// filter by status
			if (!_status.equalsIgnoreCase(TaskEditModel.FF.getTranslatable("_allStatuses").toString(OutputContextType.VIEW))) {
				// A task with a null status passes any status filter. Otherwise its status
				// description is compared with the selected text, ignoring case.
				if (currentTask.getStatus() != null) {
					String status = TaskStatus.valueOf(currentTask.getStatus()).getDescription();
					if (!status.equalsIgnoreCase(_status)) {
						continue; //Does not match the currently selected status
					}
				}
			}

			// filter by type
			if (_activityCode != null) {
				// When a code is set, a task with a null type is excluded, because
				// equalsIgnoreCase(null) is false.
				String currentType = currentTask.getType();
				if (!_activityCode.equalsIgnoreCase(currentType)) {
					continue; //Does not match the currently selected type
				}
			}

			//filter by date range
			if (!isTaskWithinFilterDateRange(currentTask.getStartDate())) {
				// A task with no start date is always excluded.
				continue; //Not within the filter window
			}

			filteredTask.add(currentTask);
		}
		return filteredTask;
	}
    

    /**
	 * Finds the index of the selected task, otherwise 0.
	 * 
	 * @param argCurrentFilteredTask The current filtered tasks
	 * @param argSelectedTask        The task to find
	 * @return The index
	 */
	protected int findIndex(List<TaskQueryResult> argCurrentFilteredTask, TaskQueryResult argSelectedTask) {
		
		if (argSelectedTask == null) {
			return 0;
		}
		int currentSelectedIndex = -1;
		boolean found = false;
		for (TaskQueryResult currentTasksModel : argCurrentFilteredTask) {
			currentSelectedIndex++;
			// Returns the position of the first task with the same ID.
			if (currentTasksModel.getTaskId() == argSelectedTask.getTaskId()) {
				found = true;
				break;
			}
		}
		if (found) {
			return currentSelectedIndex;
		} else {
			return 0;
		}

	}

	/**
	 * Gets the associate info of the current user.
	 * 
	 * @return The current user's associate info
	 */
    protected AssociateInfo getNonManagerInfo() {
		// A non-manager is always the operator currently logged in at this station.
		IParty currentEmployee = _stationState.getSystemUser().getOperatorParty();
		String empFullName = FF.getSimpleFormattable(currentEmployee, FormatterType.BASIC_NAME)
				.toString(OutputContextType.VIEW);
		AssociateInfo nonManager = new AssociateInfo(currentEmployee.getEmployeeId(), empFullName);
		return nonManager;
	}

    /**
	 * Determines if a task (based on a given date) is within the set filter date
	 * range.
	 * 
	 * @param argDate The date
	 * @return Whether the date is within the filter's date range
	 */
    protected boolean isTaskWithinFilterDateRange(Date argDate) {
		// Both bounds are inclusive, and a null bound leaves that side open. For example, with a
		// range from the 1st 00:00 to the 5th 23:59:59, a task starting at 23:59:59 on the 5th is
		// kept.
		boolean result;
		if (argDate == null) {
			result = false;
		} else if (getStartDate() == null && getEndDate() == null) {
			result = true;
		} else if (getStartDate() == null) {
			result = (argDate.compareTo(getEndDate()) <= 0);
		} else if (getEndDate() == null) {
			result = (getStartDate().compareTo(argDate) <= 0);
		} else {
			result = (argDate.compareTo(getEndDate()) <= 0 && getStartDate().compareTo(argDate) <= 0);
		}
		return result;
	}
     

    
}
