/*
 * Asks the user to confirm deleting the employee message that was stored under
 * SELECTED_EMPLOYEE_MESSAGE. On confirmation the message is marked void and persisted, not
 * removed. A remove event is then posted on the message eventor, and the EMPLOYEE_MESSAGES tab is
 * flagged as updated. A NO answer ends the op with a silent error response.
 */
package dtv.pos.employee.message;

import dtv.data2.access.DataFactory;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.IEmployeeMessage;

import javax.inject.Inject;

/**
 * Prompt to delete the selected message
 */
public class PromptDeleteSelectedMessageOp extends AbstractPromptOp {
    @Inject
    private InfoTabHelper _tabHelper;
    // Used to send removal message
    private final Eventor _messageEventor = new DefaultEventor(
            MessageConstants.MESSAGE_EVENTOR_DESCRIPTOR);

    /**
     * @return Key of the delete confirmation prompt.
     */
    public String getDefaultPromptKey() {
        return "CONFIRM_DELETE_MESSAGE";
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A message must have been selected before this prompt, because the scoped value is cast
        // and used without a null check.
        IEmployeeMessage employeeMessage = (IEmployeeMessage) getScopedValue(ValueKeys.SELECTED_EMPLOYEE_MESSAGE);
        // The void flag is set before makePersistent, so the stored row is kept but marked void.
        employeeMessage.setVoid(true);

        // Delete Employee Message
        DataFactory.makePersistent(employeeMessage);

        // Posted after persisting, so anything that receives the event gets a message that is
        // already voided.
        _messageEventor.post(MessageConstants.MESSAGE_REMOVE_EVENT, employeeMessage);
        _tabHelper.setTabUpdated("EMPLOYEE_MESSAGES");

        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handleDataAction(dtv.pos.iframework.action.IXstDataAction)
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Only NO is handled here; every other action goes to the inherited handling.
        if (XstDataActionKey.NO.equals(argAction.getActionKey())) {
            return HELPER.silentErrorResponse();
        }
        return super.handleDataAction(argAction);
    }
    
}
