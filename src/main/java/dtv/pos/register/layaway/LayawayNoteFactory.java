/*
 * Builds a new customer account note for the account being edited in a DAO-backed form. It finds
 * the account ID among the parent model's DAOs, then keys the note by organization, account and a
 * fresh sequence value before the data factory creates it.
 */
package dtv.pos.register.layaway;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.iframework.form.IDataModelFactory;
import dtv.pos.iframework.form.IEditModel;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.cat.CustomerAccountNoteId;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerAccountNote;

public class LayawayNoteFactory implements IDataModelFactory {

	@Override
	public IDataModel makeInstance(IEditModel argParentModel) {
		// The parent model must be a DaoEditModel, or the cast throws ClassCastException.
		IDataModel[] daos = ((DaoEditModel)argParentModel).getDaos();
		String custAcctId = null;
		// The first DAO that is an ICustomerAccount supplies the ID, and any later account DAOs
		// are ignored.
		for (IDataModel dao : daos) {
			if (dao instanceof ICustomerAccount) {
				custAcctId = ((ICustomerAccount)dao).getCustAccountId();
				break;
			}
		}
		if (custAcctId == null) {
			StringBuffer msg = new StringBuffer();
			msg.append("none of [");
			for (IDataModel dao : daos) {
				msg.append(dao.getClass().getName()).append(",");
			}
			// Drops the trailing comma, so two DAO classes give "none of [ClassA,ClassB] implement
			// ...". With an empty DAO array it removes the opening bracket instead.
			msg.setLength(msg.length() - 1);
			msg.append("] implement ").append(ICustomerAccount.class.getName());
			throw new IllegalArgumentException(msg.toString());
		}

		CustomerAccountNoteId id = new CustomerAccountNoteId();
		id.setOrganizationId(ConfigurationMgr.getOrganizationId());
		id.setCustAccountId(custAcctId);
		// Each note gets the next value of the "GUID" sequence, so notes on the same account never
		// share a key.
		id.setNoteSequence(SequenceFactory.getNextLongValue("GUID"));
		ICustomerAccountNote note = (ICustomerAccountNote)DataFactory.createObject(id, ICustomerAccountNote.class);
		return note;
	}
}
