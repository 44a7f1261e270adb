/*
 * Offers task statuses as a list prompt for filtering tasks and posts the chosen text as a
 * status-filter-changed event from the task event source. The list is a translated all-statuses
 * label followed by the string form of each TaskStatus value, so listeners receive plain strings,
 * not TaskStatus objects.
 */
package dtv.pos.tasks.op;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tasks.TaskConstants;
import dtv.pos.tasks.TaskStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * PromptTaskStatusListOp is class which has methods to filter out the task on the basis of status on pos
 */
public class PromptTaskStatusListOp extends AbstractListPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "TASK_STATUS_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent event) {

        if (event != null && event.getData() != null) {
            // The selection is a String, and the all-statuses choice arrives as its translated
            // label text.
            String selectedActivity = (String) event.getDataSet()[0];

            Eventor eventor = new DefaultEventor(TaskConstants.TASK_EVENT_SOURCE);
            eventor.post(TaskConstants.TASKS_FILTER_STATUS_CHANGED_EVENT, selectedActivity);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected Object[] getPromptList(IXstEvent event) {

        List<String> statuses = new ArrayList<>();
        statuses.add(_formattables.getTranslatable("_allStatuses").toString(OutputContextType.VIEW));

        // The order follows TaskStatus.values(), after the all-statuses entry at index 0.
        Collection<? extends TaskStatus> allStatus = TaskStatus.values();
        for (TaskStatus current: allStatus) {
            statuses.add(current.toString());
        }
        return statuses.toArray();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }
}
