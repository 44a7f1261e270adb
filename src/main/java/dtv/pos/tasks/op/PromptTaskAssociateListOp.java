/*
 * Offers store associates as a list prompt for filtering tasks and posts the choice as an
 * associate-filter-changed event from the task event source. getPromptList puts a translated
 * all-associates entry with an empty id first. It then adds one entry per employee returned for
 * the current retail location, ordered by employee id and labelled with the basic name formatter.
 * handlePromptResponse sends the picked AssociateInfo to listeners, including the all-associates
 * entry.
 */
package dtv.pos.tasks.op;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.customer.blackbookcustomer.AssociateInfo;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tasks.TaskConstants;
import dtv.pos.tasks.TaskEmployeeResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * PromptTaskAssociateListOp is class which has methods to filter out the task on the basis of associates.
 */
public class PromptTaskAssociateListOp extends AbstractListPromptOp {

    @Inject
    protected IEmployeeHelper _employeeHelper;

    @Inject
    private FormatterFactory _formatters;

    @Override
    public String getDefaultPromptKey() {
        return "ASSOCIATE_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent event) {
        AssociateInfo selectedAssociate = null;
        if (event != null && event.getData() != null) {
            Object[] dataSet = event.getDataSet();
            // Index 0 of the data set holds the AssociateInfo chosen from the array built by
            // getPromptList.
            selectedAssociate = (AssociateInfo) dataSet[0];

            Eventor eventor = new DefaultEventor(TaskConstants.TASK_EVENT_SOURCE);
            eventor.post(TaskConstants.TASKS_FILTER_ASSOCIATE_CHANGED_EVENT, selectedAssociate);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected Object[] getPromptList(IXstEvent event) {

        List<AssociateInfo> associates = new ArrayList<>();
        associates.add(
                new AssociateInfo("", _formattables.getTranslatable("_allAssociates").toString(OutputContextType.VIEW)));

        List<TaskEmployeeResult> assignableEmp = _employeeHelper.getEmployeesForTasks(
                _stationState.getRetailLocationId());

        // The sort runs in place on the list the helper returned and before the loop, so entries
        // appear by employee id; names play no part in the order.
        assignableEmp.sort(Comparator.comparing(TaskEmployeeResult::getEmployeeId));
        for (TaskEmployeeResult user : assignableEmp) {
            String name = _formatters.getFormatter(FormatterType.BASIC_NAME).format(user, OutputContextType.VIEW);
            AssociateInfo currentAssociate = new AssociateInfo(user.getEmployeeId(), name);
            // The contains check relies on AssociateInfo equality to skip an entry equal to one
            // already listed, the all-associates entry included.
            if (!associates.contains(currentAssociate)) {
                associates.add(currentAssociate);
            }
        }
        return associates.toArray();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }
}
