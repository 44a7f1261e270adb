package dtv.pos.warranty.common;

import dtv.data2.access.DaoUtils;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.warranty.WarrantyHelper;
import dtv.pos.warranty.WarrantyManager;
import dtv.pos.warranty.WarrantyStatusType;
import dtv.util.ObjectUtils;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.IWarrantyJournal;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation that handles the process of voiding warranty activity of a particular transaction. It is possible that an
 * existing warranty in the transaction has been modified, therefore the operation may update the warranty to its
 * previous valid state.
 */
public class PostVoidWarrantyActivityOp extends Operation implements IReversibleOp {
    @Inject
    private WarrantyHelper _warrantyHelper;
    @Inject
    private WarrantyManager _warrantyMgr;
    /**
     * Filled during exec. Reverse removes these same objects from the persistables.
     */
    private List<IWarranty> _warranties = new ArrayList<>();

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = (IPosTransaction)getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        _warranties.clear();

        // Get journal entries associated with the transaction.
        List<IWarrantyJournal> voidTransJournals = _warrantyHelper.getWarrantyJournals(trans);

        // For each journal entry of the voided transaction, restore its warranty.
        for (IWarrantyJournal voidTransJournal : voidTransJournals) {
            // Get the warranty for the journal.
            IWarranty warranty = _warrantyMgr.getWarranty(voidTransJournal);

            // Get warranty's journals.
            List<IWarrantyJournal> allJournals = _warrantyHelper.getWarrantyJournals(warranty);

            // Starting from last journal entry for warranty, find journal entry of voided transaction.
            for (int i = allJournals.size() - 1; i >= 0; i--) {
                // Scanning from newest to oldest means the latest entry matching the voided
                // transaction is the one used.
                IWarrantyJournal journal = allJournals.get(i);

                if (DaoUtils.equivalent(voidTransJournal, journal)) {
                    // Get journal we want to set warranty information to.
                    IWarrantyJournal previousJournal = getPreviousJournal(journal, allJournals, i);

                    // A previous journal restores the warranty to its state before the voided
                    // transaction.
                    if (previousJournal != null) {
                        // Found a previous journal entry to set warranty information to.
                        _warrantyHelper.updateWarranty(warranty, previousJournal);
                    } else {
                        // Could not find previous journal entry.
                        // Close warranty.
                        warranty.setStatusCode(WarrantyStatusType.CLOSED.getName());

                        // With no earlier state the warranty is closed. An existing expiration
                        // date is kept; otherwise the current business date is used.
                        if (warranty.getWarrantyExpirationDate() == null) {
                            warranty.setWarrantyExpirationDate(_stationState.getCurrentBusinessDate());
                        }
                    }

                    // Each warranty is queued once per journal of the voided transaction. The
                    // break stops at the newest match.
                    _warranties.add(warranty);
                    break;
                }
            }
        }

        // Persist warranties that were modified.
        TransactionHelper.addPersistable(_warranties);
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Remove warranties that were updated.
        for (IWarranty warranty : _warranties) {
            // Reverse only removes the queued warranties from the persistables. Field changes made
            // in exec remain on the objects.
            TransactionHelper.getPersistables().removeObject(warranty);
        }

        return HELPER.completeResponse();
    }

    /**
     * Creates a new transaction id object from the given parameters.
     */
    protected PosTransactionId createTransactionIdObject(long argOrganizationId, Date argBusinessDate,
            long argRetailLocationId, long argWorkstationId, long argTransactionSequence) {
        // All five key parts are set, so ids from two journals are compared on the full
        // transaction key.
        PosTransactionId id = new PosTransactionId();
        id.setOrganizationId(argOrganizationId);
        id.setBusinessDate(argBusinessDate);
        id.setRetailLocationId(argRetailLocationId);
        id.setWorkstationId(argWorkstationId);
        id.setTransactionSequence(argTransactionSequence);

        return id;
    }

    /**
     * For the given void journal entry, returns the previous journal that is not part of a void transaction. If one can
     * not be found, <code>null</code> is returned.
     */
    protected IWarrantyJournal getPreviousJournal(IWarrantyJournal argVoidJournal,
            List<IWarrantyJournal> argJournals,
            int argVoidJournalIndex) {
        IWarrantyJournal journal = null;

        // Index 0 means the voided entry is the oldest, so there is no earlier state and null is
        // returned.
        if (argVoidJournalIndex > 0) {
            PosTransactionId voidJournalTransId = createTransactionIdObject(argVoidJournal.getOrganizationId(),
                    argVoidJournal.getTransBusinessDate(), argVoidJournal.getTransRtlLocId(),
                    argVoidJournal.getTransWkstnId(), argVoidJournal.getTransTransSeq());

            // Search journal entries for a journal (not part of a void).
            for (int i = argVoidJournalIndex - 1; i >= 0; i--) {
                IWarrantyJournal aJournal = argJournals.get(i);

                PosTransactionId journalTransId = createTransactionIdObject(aJournal.getOrganizationId(),
                        aJournal.getTransBusinessDate(), aJournal.getTransRtlLocId(),
                        aJournal.getTransWkstnId(), aJournal.getTransTransSeq());

                // Entries from the same transaction and from voided transactions are skipped.
                // Example: journals [A, B from a void, C voided] with index 2 returns A.
                if (!ObjectUtils.equivalent(voidJournalTransId, journalTransId)
                        && !TransactionHelper.isTransactionVoid(journalTransId)) {
                    journal = aJournal;
                    break;
                }
            }
        }

        return journal;
    }
}
