package dtv.pos.tasks;

import dtv.pos.framework.form.BasicListEditModel;
import dtv.ui.UIServices;
import dtv.util.DateUtils;
import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Model that defines a list of tasks.
 */
public class TaskListModel extends BasicListEditModel {
	/** Constant for sorting elements in the list */
	private static final Comparator<TaskQueryResult> _sorter = new TaskListComparator();
	/** List of task result objects */
	private List<TaskQueryResult> _results = new ArrayList<TaskQueryResult>();

	/**
	 * Orders tasks by calendar day with the latest day first, then by time of day with the
	 * earliest first. For example, day 2 at 09:00 sorts before day 1 at 08:00, and on the same day
	 * 09:00 sorts before 14:00.
	 */
	public static class TaskListComparator implements Comparator<TaskQueryResult> {
		/**
		 * Compares two elements by start date (latest first), then by start time (earliest first).
		 * 
		 * @param argTask1
		 * @param argTask2
		 * @return     -1 if argTask1 sorts before argTask2; +1 if it sorts after; 0 if they are equal
		 */
		@Override
		public int compare(TaskQueryResult argTask1, TaskQueryResult argTask2) {
			// Only the day is compared at this stage; the time of day decides only when the days
			// are equal.
			long startDate1 = DateUtils.clearTime(argTask1.getStartDate()).getTime();
			long startDate2 = DateUtils.clearTime(argTask2.getStartDate()).getTime();

			if (startDate1 > startDate2) {
				return -1;
			} else if (startDate1 < startDate2) {
				return 1;
			} else {
				// tasks have same start date, compare using start time
				long startTime1 = DateUtils.clearDate(argTask1.getStartDate()).getTime();
				long startTime2 = DateUtils.clearDate(argTask2.getStartDate()).getTime();
				// The direction here is the reverse of the date comparison: a later time returns
				// 1, so earlier times come first within a day.
				return startTime1 > startTime2 ? 1 : (startTime1 < startTime2 ? -1 : 0);
			}
		}
	}
	/**
	 * Adds one task result to the list of already present results.
	 * 
	 * @param argTask the task result to add
	 */
	public void addTask(TaskQueryResult argTask) {
		if (argTask != null) {
			this._results.add(argTask);
			// Every addition sorts and republishes the whole list, so adding tasks one at a time
			// repeats the full sort each time.
			displayResults();
		}
	}
	/**
	 * Displays the results with the given indices selected.
	 * 
	 * @param argTasks a List of TaskQueryResults
	 * @param selectedIndex the indices to select
	 */
	public void displayResultsWithGivenIndexSelected(final List<TaskQueryResult> argTasks, final int[] selectedIndex) {
		// The same list instance is cleared and refilled. This path does not sort, so rows show in
		// the order of argTasks.
		List<TaskQueryResult> tasks = new ArrayList<TaskQueryResult>(argTasks);
		this._results.clear();
		this._results.addAll(tasks);

		UIServices.invoke(new Runnable() {
			@Override
			public void run() {
				TaskListModel.this.getModel().setElements(_results);
				TaskListModel.this.getSelectionModel().clearSelection();
				// The indices refer to positions in argTasks as given, which holds only because
				// this path skips the sort.
				TaskListModel.this.getSelectionModel().setSelections(selectedIndex);
			}
		});

	}
	/**
	 * Getter for the task list.
	 * 
	 * @return the task list
	 */
	public List<TaskQueryResult> getTasks() {
		// Returns the live backing list rather than a copy. Changes to it appear on screen only
		// after the next refresh or display.
		return this._results;
	}
	/**
	 * Refreshes the list of elements being displayed by this model.
	 */
	public void refresh() {
		UIServices.invoke(new Runnable() {
			@Override
			public void run() {
				TaskListModel.this.getModel().setElements(_results);
			}
		});
	}
	/**
	 * Sets the task list.
	 * 
	 * @param argTasks the task list to set
	 */
	public void setTaskList(List<TaskQueryResult> argTasks) {
		// Adopts the caller's list by reference and does not sort it. A later buildElements clears
		// and refills that same list.
		this._results = argTasks;
		refresh();
	}
	/**
	 * Setter for the tasks.
	 * 
	 * @param argTasks the tasks to set
	 */
	public final void setTasks(List<? extends TaskQueryResult> argTasks) {
		// Final, so subclasses change how elements are loaded by overriding buildElements instead.
		buildElements(argTasks);
	}
	/**
	 * Sets the specified elements on this model object.
	 * 
	 * @param argTasks the new list of elements for this model.
	 */
	protected void buildElements(List<? extends TaskQueryResult> argTasks) {
		List<TaskQueryResult> tasks = new ArrayList<TaskQueryResult>(argTasks);
		this._results.clear();
		this._results.addAll(tasks);
		displayResults();
	}
	/** Actually display the results based on the data set by setTasks */
	protected void displayResults() {
		UIServices.invoke(new Runnable() {
			@Override
			public void run() {
				// The sort runs inside the UI runnable and reorders the shared list in place, so
				// getTasks reflects it afterwards.
				Collections.sort(_results, _sorter);
				TaskListModel.this.getModel().setElements(_results);
			}
		});
	}
}
