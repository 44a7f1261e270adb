package dtv.pos.employee;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.util.StringUtils;
import dtv.xst.dao.hrs.IEmployee;

import javax.inject.Inject;

/*
* This OP prompts for the employee's last name, comparing it to the employee
* record found for the entered employee ID.
* An error message is shown if any of the following are TRUE:
*
*  1 - The entered employee ID can't be mapped to an employee record
*  2 - The employee has no challenge questions specified
*  3 - Account lockout is enabled and the employee is already locked out
*  4 - The last name the user enters doesn't match.
*
* <p>After the error message, a mismatched last name returns an incomplete
* response; every other case exits with a silent error.
*/
public class PromptLastNameVerificationOp extends AbstractPromptOp {
    private IEmployee _employee;
    private String _enteredLastName;

    @Inject
    private IEmployeeHelper _employeeHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    public String getDefaultPromptKey() {
        return "FORGOT_PASSWORD_ENTER_LASTNAME";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * If the entered employee ID has challenge answers and is not locked out, compare the
     * entered last name to the employee's last name and continue if they match.
     *
     * <p>Note that the entered last name is compared case-insensitively to the stored last
     * name.</p>
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // The employee is looked up again on every data action.
        _enteredLastName = null;
        _employee =
            _employeeHelper.getEmployee((String) getScopedValue(ISecurityConstants.ENTERED_USER_ID));

        if (_employee == null) {
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("CHALLENGE_QUESTIONS_INVALID_ENTRY");
        }

        // If there were no answers then show error message
        if ((_employee.getEmployeeAnswers() == null)
            || (_employee.getEmployeeAnswers().isEmpty())) {
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("NO_CHALLENGE_QUESTIONS_FORGOT_PASSWORD");
        }
        // Lockout only blocks the prompt when account lockout is enabled in the configuration.
        if (_sysConfig.isAccountLockoutEnabled() && _employee.isLockedOut()) {
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("CHALLENGE_QUESTIONS_INVALID_ENTRY");
        }

        // An empty entry is a mismatch (asked again); null means no entry was taken.
        _enteredLastName = StringUtils.nonNull(argEvent.getStringData());

        // A case-insensitive match. The stored last name is dereferenced, so the employee's party
        // must have one.
        if (!_employee.getParty().getLastName().equalsIgnoreCase(_enteredLastName)) {
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("CHALLENGE_QUESTIONS_INVALID_ENTRY");
        }

        return super.handleDataAction(argEvent);
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // After the error prompt: a missing employee, a refusal before the last name was taken (no
        // challenge answers, locked out), or a stored last name equal to the last entry, ends the op
        // with a silent error. Otherwise the state is cleared and an incomplete
        // response lets the prompt run again.
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            if ((_employee == null) || (_enteredLastName == null)
                || _employee.getParty().getLastName().equalsIgnoreCase(_enteredLastName)) {
                return HELPER.silentErrorResponse();
            }
            setOpState(null);
            return HELPER.incompleteResponse();
        }
        return super.handleInitialState(argEvent);
    }
}
