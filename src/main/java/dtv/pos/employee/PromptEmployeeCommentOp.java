/*
 * Records the text typed at a prompt as a new note on the employee held in the SELECTED_EMPLOYEE
 * scoped value. While the prompt runs, the entered text is also stored under ENTERED_COMMENT. On
 * the response it keys the note by employee id and the next GUID sequence, stamps the time and
 * creating party, attaches the note to the employee and persists the employee. It then posts an
 * event that carries only the new note.
 */
package dtv.pos.employee;

import dtv.data2.access.DataFactory;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.hrs.EmployeeNoteId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeNote;

import java.util.Date;

/**
 * Prompts the user for a comment about an employee.
 */
public class PromptEmployeeCommentOp
        extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "EMPLOYEE_COMMENT";
    }

    /**
     * Handles the prompt operation
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // SELECTED_EMPLOYEE must already hold an employee before this prompt completes.
        IEmployee employee = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        EmployeeNoteId id = new EmployeeNoteId();
        id.setEmployeeId(employee.getEmployeeId());
        // The GUID sequence supplies a new value on each call, so repeated comments for one
        // employee get distinct note keys.
        id.setNoteSequence(SequenceFactory.getNextLongValue("GUID"));
        IEmployeeNote newNote = DataFactory.createObject(id, IEmployeeNote.class);
        Date timestamp = DateUtils.getNewDate();
        newNote.setNote(argEvent.getStringData());
        newNote.setNoteTimeStamp(timestamp);
        newNote.setCreatorParty(_stationState.getSystemUser().getOperatorParty());

        // The note is attached to the employee, and persisting the employee saves the note with
        // it.
        employee.addEmployeeNote(newNote);
        DataFactory.makePersistent(employee);

        //Posts only the new note, not the full set of notes
        Eventor eventor = new DefaultEventor(
                EmployeeMaintenanceModel.EMPLOYEE_COMMENT_EVENT_DESCRIPTOR);
        // Listeners on the comment event descriptor receive the single new note under
        // EMPLOYEE_COMMENT_ADDED.
        eventor.post(EmployeeMaintenanceModel.EMPLOYEE_COMMENT_ADDED, newNote);

        return HELPER.completeResponse();

    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The entered text is put in scope before the base handling runs.
        setScopedValue(ValueKeys.ENTERED_COMMENT, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

}
