/*
 * Collects a comment for the selected customer and stores it as a customer note. When the prompt
 * event arrives, the entered text is copied into the ENTERED_COMMENT scope value. On the prompt
 * response a note keyed by organization and party is created with that text, the current time and
 * the signed-in employee as creator. The note is then added to the customer and the customer is
 * persisted. A BACK action completes without creating a note.
 */
package dtv.pos.customer;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;
import dtv.xst.dao.crm.CustomerNoteId;
import dtv.xst.dao.crm.ICustomerNote;
import dtv.xst.dao.crm.IParty;

/**
 * Prompts for customer comment.
 */
public class PromptCustomerCommentOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "CUSTOMER_COMMENT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IParty customer = (IParty)getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        // Only the organization and party parts of the ID are set here.
        CustomerNoteId id = new CustomerNoteId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setPartyId(customer.getPartyId());
        ICustomerNote note = (ICustomerNote)DataFactory.createObject(id, ICustomerNote.class);

        note.setNote(argEvent.getStringData());
        note.setNoteTimeStamp(DateUtils.getNewDate());

        // A signed-in system user with an operator party is required.
        String operatorId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        note.setCreatorId(operatorId);

        customer.addCustomerNote(note);
        // The customer object, rather than the note, is passed to makePersistent after the note is
        // attached.
        DataFactory.makePersistent(customer);

        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey actionKey = argEvent.getActionKey();

        // BACK is checked before the parent sees the action, so it ends the op without a note.
        if (FormConstants.BACK.equals(actionKey)) {
            return HELPER.completeResponse();
        }

        return super.handleDataAction(argEvent);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The scope value is set before the parent handles the event.
        setScopedValue(ValueKeys.ENTERED_COMMENT, argEvent.getStringData());

        return super.handlePromptEvent(argEvent);
    }
}
