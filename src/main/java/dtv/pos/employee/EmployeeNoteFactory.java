package dtv.pos.employee;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.iframework.form.IDataModelFactory;
import dtv.pos.iframework.form.IEditModel;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.hrs.EmployeeNoteId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeNote;

/**
 * Model factory to generate instances of IEmployeeNote for use with EmployeeNoteForm.
 */
public class EmployeeNoteFactory implements IDataModelFactory {

  /**
   * Create an employee note from a DAO edit model that contains an IEmployee.
   *
   * @param argParentModel the DAO edit model holding the employee
   */
  @Override
  public IDataModel makeInstance(IEditModel argParentModel) {
    // The parent must be a DaoEditModel; any other IEditModel makes this cast throw
    // ClassCastException.
    IDataModel[] daos = ((DaoEditModel) argParentModel).getDaos();
    EmployeeNoteId id = new EmployeeNoteId();

    String employeeId = null;

    // The first IEmployee among the DAOs supplies the ID, and any later ones are ignored.
    for (IDataModel dao : daos) {
      if (dao instanceof IEmployee) {
        employeeId = ((IEmployee) dao).getEmployeeId();
        break;
      }
    }

    // With no employee found, the exception message lists the class of every DAO, separated by
    // commas.
    if (employeeId == null) {
      StringBuffer msg = new StringBuffer();

      msg.append("none of [");

      for (IDataModel dao : daos) {
        msg.append(dao.getClass().getName()).append(",");
      }

      msg.setLength(msg.length() - 1);
      msg.append("] implement ").append(IEmployee.class.getName());

      throw new IllegalArgumentException(msg.toString());
    }

    id.setEmployeeId(employeeId);
    // The note sequence is drawn from the "GUID" sequence.
    id.setNoteSequence(SequenceFactory.getNextLongValue("GUID"));

    IEmployeeNote note = (IEmployeeNote) DataFactory.createObject(id, IEmployeeNote.class);

    return note;
  }

}
