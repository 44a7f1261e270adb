/*
 * Writes a journal record for an action on the registry held in the station's gift registry model.
 * The record is tied to that registry's gift registry transaction. If the registry has no
 * transaction yet, one is created and persisted first, then attached to the registry, so later
 * journal entries for the same registry model reuse it. The action code comes from the ActionCode
 * parameter, and the journal sequence comes from a named sequence.
 */
package dtv.pos.giftregistry.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.crm.IGiftRegistryJournal;
import dtv.xst.dao.trn.IGiftRegistryTransaction;

/**
 * Persists a gift registry journal record for the current registry.
 */
public class PersistGiftRegistryJournalOp extends Operation {

    /**
     * Set only through the ActionCode parameter. If it is not configured, it stays null and is
     * written to the journal as is.
     */
    private String _actionCode;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        GiftRegistryMaintModel maintModel =
                (GiftRegistryMaintModel) ((IModeController) _modeProvider.get()).getStationModel()
                        .getModel(ModelKeys.GIFT_REGISTRY);
        RegistryDataModel registry = maintModel.getDataModel();

        IGiftRegistryTransaction trans = registry.getGiftRegistryTransaction();

        // The transaction is created only when it is missing, because its retail location,
        // workstation, business date and sequence become the journal's link fields below.
        if (trans == null) {
            trans = (IGiftRegistryTransaction) TransactionHelper.createTransaction(TransactionType.GIFT_REGISTRY, null, false);
            trans.setRegistryId(registry.getRegistryId());
            TransactionHelper.persistTransaction(trans);
            registry.setGiftRegistryTransaction(trans);
        }

        IGiftRegistryJournal journal =  (IGiftRegistryJournal) DataFactory.createObject(IGiftRegistryJournal.class);
        journal.setOrganizationId(ConfigurationMgr.getOrganizationId());
        // The sequence comes from the counter named GiftRegistryJournal, so each journal record
        // gets the next value from that counter.
        journal.setJournalSequence(SequenceFactory.getNextLongValue("GiftRegistryJournal"));
        journal.setRegistryId(registry.getRegistryId());
        journal.setActionCode(_actionCode);

        // The status is copied at the time of writing, so the journal keeps the status the
        // registry had when this action ran.
        journal.setRegistryStatus(registry.getStatus());

        journal.setTransRetailLocationId(trans.getRetailLocationId());
        journal.setTransWorkstationId(trans.getWorkstationId());
        journal.setTransBusinessDate(trans.getBusinessDate());
        journal.setTransSequence(trans.getTransactionSequence());

        DataFactory.makePersistent(journal);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("ActionCode".equalsIgnoreCase(argName)) {
            _actionCode = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
