/*
 * Orders task query results by duration (end minus start, in milliseconds), shortest first; tasks
 * of equal duration compare as 0.
 */
package dtv.pos.tasks;

import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.Comparator;

/**
 * Sorts list view by task length.
 */
public class TaskDurationComparator implements Comparator<TaskQueryResult> {

  @Override
  public int compare(TaskQueryResult argO1, TaskQueryResult argO2) {
    long duration1 = argO1.getEndDate().getTime() - argO1.getStartDate().getTime();
    long duration2 = argO2.getEndDate().getTime() - argO2.getStartDate().getTime();
    return (duration1 > duration2) ? 1 : (duration2 > duration1) ? -1 : 0;
  }
}
