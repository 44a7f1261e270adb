/*
 * Creates a new customer note for the party being edited. The parent model must be a DaoEditModel,
 * and the first IParty among its DAOs supplies the party ID. The organization comes from
 * configuration and the note sequence from the GUID sequence. The assembled ID is passed to
 * DataFactory to create the note.
 */
package dtv.pos.customer;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.iframework.form.IDataModelFactory;
import dtv.pos.iframework.form.IEditModel;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.crm.CustomerNoteId;
import dtv.xst.dao.crm.ICustomerNote;
import dtv.xst.dao.crm.IParty;

/**
 * Creates a new ICustomerNote instance.
 *
 */
public class CustomerNoteFactory
        implements IDataModelFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public IDataModel makeInstance(IEditModel argParentModel) {

        IDataModel[] daos = ((DaoEditModel) argParentModel).getDaos();

        CustomerNoteId id = new CustomerNoteId();
        Long partyId = null;

        // Stops at the first party found, so if several DAOs are parties, only the earliest one in
        // the array is used.
        for (IDataModel element : daos) {
            if (element instanceof IParty) {
                partyId = ((IParty) element).getPartyId();
                break;
            }
        }

        // Having no party among the DAOs is an error. The message lists every DAO class, e.g.
        // "none of [A,B] implement ...", with setLength dropping the trailing comma.
        if (partyId == null) {
            StringBuffer msg = new StringBuffer();
            msg.append("none of [");
            for (IDataModel element : daos) {
                msg.append(element.getClass().getName()).append(",");
            }

            msg.setLength(msg.length() - 1);
            msg.append("] implement ").append(IParty.class.getName());

            throw new IllegalArgumentException(msg.toString());
        }

        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setPartyId(partyId);
        id.setNoteSequence(SequenceFactory.getNextLongValue("GUID"));

        ICustomerNote note = (ICustomerNote) DataFactory.createObject(id, ICustomerNote.class);
        return note;
    }

}
