/*
 * Shows the scoped list of active employees and lets the user either pick one, stored as
 * SELECTED_EMPLOYEE, or open a second prompt that picks a sort order. The op state switches
 * between POST_PROMPT for the employee list and SORT_LIST_PROMPT for the sort choices. The prompt
 * key, the list contents, exec handling and action handling all branch on that state. A chosen
 * sort order is applied through the timeclock helper to CURRENT_ACTIVE_EMPLOYEE_LIST, and the
 * employee list is then prompted again.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.pos.timeclock.timecard.ActiveEmployeeListSortType;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows the list of active employees. The user can select an employee in the list, for which further
 * details can be viewed.
 */
public class PromptTimecardActiveEmployeeOp extends AbstractListPromptOp {

    /**
     * This action key opens the sort-order prompt from the employee list.
     */
    protected static final IXstDataActionKey SORT_LIST = XstDataActionKey.valueOf("SORT_LIST");
    /**
     * States are compared by identity with getOpState, so this exact instance must be the one set
     * and checked.
     */
    private final IOpState SORT_LIST_PROMPT = new OpState("SORT_LIST_PROMPT");

    @Inject private TimeclockHelper _timeClockHelper;

    @Override
    public String getDefaultPromptKey() {
        if (getOpState() == SORT_LIST_PROMPT)
            return "EMPLOYEE_LIST_SORT_TYPES";
        else
            return "TIMECARD_ACTIVE_EMPLOYEE_LIST";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // While the sort choices are shown, an exec event is treated as the sort selection and
        // skips the base exec handling.
        if (getOpState() == SORT_LIST_PROMPT)
            return handlePromptResponse(argEvent);
        else
            return super.handleOpExec(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (getOpState() == SORT_LIST_PROMPT) {
            ActiveEmployeeListSortType listSortType = (ActiveEmployeeListSortType) argEvent.getData();
            // The sort is applied through the helper to the list kept in scope, which
            // getPromptList reads when the employee list is shown again.
            _timeClockHelper.getSortedTimecardEmployees((List<TimecardPayrollEmployeeResult>) getScopedValue(ValueKeys.CURRENT_ACTIVE_EMPLOYEE_LIST), listSortType);
            // Clearing the state and returning an incomplete response keeps the op running.
            // Because the state is no longer POST_PROMPT, the next handleInitialState call sets
            // POST_PROMPT again.
            setOpState(null);
            return HELPER.incompleteResponse();
        }
        // Each employee row is a TimecardPayrollEmployeeResult, and the party it carries is what
        // later ops receive as SELECTED_EMPLOYEE.
        setScopedValue(ValueKeys.SELECTED_EMPLOYEE, ((TimecardPayrollEmployeeResult) argEvent.getData()).getPopulatedObjectParty());
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_TIMECARD_ACTIVE_EMPLOYEE_FOUND";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        if (getOpState() == SORT_LIST_PROMPT) {
            // The sort prompt always offers these three orders, in this sequence.
            return new Object[] { ActiveEmployeeListSortType.LAST_NAME, ActiveEmployeeListSortType.DEPARTMENT_ID, ActiveEmployeeListSortType.EMPLOYEE_ID };
        } else {
            List<TimecardPayrollEmployeeResult> employeeList = (List<TimecardPayrollEmployeeResult>) getScopedValue(ValueKeys.CURRENT_ACTIVE_EMPLOYEE_LIST);
            // A null or empty scoped list yields null rather than an empty array.
            return (employeeList == null || employeeList.isEmpty()) ? null : employeeList.toArray();
        }
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        if (getOpState() == SORT_LIST_PROMPT) {
            // NO in the sort prompt returns to the employee list instead of leaving the op.
            if (argEvent.getActionKey() == XstDataActionKey.NO) {
                setOpState(null);
                return HELPER.incompleteResponse();
            }
        } else {
            if (argEvent.getActionKey() == XstDataActionKey.NO) {
                // NO on the employee list ends the whole chain, and SORT_LIST reuses
                // handleInitialState to switch into the sort prompt.
                return HELPER.completeCurrentChainResponse();
            } else if (argEvent.getActionKey() == SORT_LIST) {
                return handleInitialState(argEvent);
            }
        }
        return super.handleDataAction(argEvent);
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // From POST_PROMPT the op moves to SORT_LIST_PROMPT. From any other state, including null
        // after a sort, it moves to POST_PROMPT. It then prompts with the key and arguments for
        // the new state.
        if (getOpState() == POST_PROMPT)
            setOpState(SORT_LIST_PROMPT);
        else
            setOpState(POST_PROMPT);

        return getPromptResponse(argEvent, getPromptKey(), getPromptArgs(argEvent));
    }
}
