/*
 * Offers task activity types as a list prompt for filtering tasks and tells listeners which one
 * was picked. getPromptList builds the choices: a translated all-activities entry first, then the
 * types from the task helper. handlePromptResponse takes the picked entry and posts it as an
 * activity-filter-changed event from the task event source.
 */
package dtv.pos.tasks.op;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tasks.TaskConstants;
import dtv.pos.tasks.TaskHelper;
import dtv.xst.crm.impl.task.TaskTypeResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * PromptTaskActivityListOp is class which has methods to filter out the task on the basis of activities.
 */
public class PromptTaskActivityListOp extends AbstractListPromptOp {


    private static final Logger _logger = LogManager.getLogger(PromptTaskActivityListOp.class);

    @Inject
    private TaskHelper _taskHelper;

    @Override
    public String getDefaultPromptKey() {
        return "TASK_ACTIVITY_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent event) {

        if (event != null && event.getData() != null) {
            // The first element of the data set is the picked TaskTypeResult, which may be the
            // all-activities entry built in getPromptList.
            TaskTypeResult selectedActivity = (TaskTypeResult) event.getDataSet()[0];

            Eventor eventor = new DefaultEventor(TaskConstants.TASK_EVENT_SOURCE);
            eventor.post(TaskConstants.TASKS_FILTER_ACTIVITY_CHANGED_EVENT, selectedActivity);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected Object[] getPromptList(IXstEvent event) {

        List<TaskTypeResult> activities = new ArrayList<>();
        // The all-activities entry is always added at index 0, ahead of any fetched types, with a
        // null first argument and 0 as the last.
        activities.add(
                new TaskTypeResult(null, _formattables.getTranslatable("_allActivities").toString(OutputContextType.VIEW),
                                   0));
        try {
            List<? extends TaskTypeResult> allActivity = _taskHelper.getTaskTypeCodes();
            for (TaskTypeResult currentType : allActivity) {
                activities.add(currentType);
            }
        } catch (Exception ex) {
            _logger.info("Error retrieving tasktypecodes" + ex.getMessage());
        }
        return activities.toArray();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }
}
