package dtv.pos.employee;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Entering a new employee id from within the context of the employee search operation.
 */
public class PromptNewEmployeeIdFromSearchOp extends PromptNewEmployeeIdOp {

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_NEW_EMPLOYEE_ID_FROM_SEARCH";
    }

    /**
     * @return a error response if the exit action is triggered by the user.  Otherwise, continue
     * processing. */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey key = argEvent.getActionKey();
        // EXIT leaves the search flow with a silent error instead of creating an employee.
        if (XstDataActionKey.valueOf("EXIT") == key) {
            return HELPER.silentErrorResponse();
        }
        return super.handleDataAction(argEvent);
    }
}
