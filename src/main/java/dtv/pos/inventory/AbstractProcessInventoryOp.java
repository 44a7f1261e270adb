package dtv.pos.inventory;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.ObjectUtils;
import dtv.xst.dao.inv.IInventoryJournal;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.InventoryJournalId;
import dtv.xst.dao.inv.InventoryMovementPendingId;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.IInventoriedItemTransaction;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Abstract operation for processing actual of movement of inventory
 */

public abstract class AbstractProcessInventoryOp extends Operation {
    private static final Logger logger_ = LogManager
            .getLogger(AbstractProcessInventoryOp.class);

    /**
     * This is kept per instance and never reset here, so journals from one op instance are
     * numbered 1, 2, 3 and so on. Together with the line item sequence, it forms the journal key.
     */
    private int journalSequence_ = 0;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        // Non-inventoried transactions are logged and skipped, but the op still returns a
        // completed response.
        if( !(trans instanceof IInventoriedItemTransaction) ) {
            logger_.warn("Non-inventoried item transaction was passed to inventory processor");
        } else {
            List<IPersistable> toProcess = processTransaction((IInventoriedItemTransaction) trans);
            // An empty list means there is nothing to persist, so the DataFactory call is skipped.
            if( !toProcess.isEmpty() ) {
                try {
                    DataFactory.makePersistent(toProcess);
                } catch( Exception ex ) {
                    logger_.error(
                            "Exception was caught persisting updates to inventory",
                            ex);
                }
            }
        }

        return HELPER.completeResponse();
    }

    /**
     * @see dtv.pos.framework.op.AbstractOperation#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        // Always applicable; the type check in handleOpExec decides whether any work is done.
        return true;
    }

    /**
     * Creates a journal record for the given item and invmod
     * 
     * @param argTrans
     *            The transaction
     * @param argItem
     *            The inventoried line item
     * @param argMod
     *            The modifier
     * @return The newly created and populated journal record
     */
    protected IInventoryJournal createInventoryJournal(
            IInventoriedItemTransaction argTrans,
            IInventoriedLineItem argItem, IInventoryLocationModifier argMod) {
        // The counter is incremented before use, so the first journal gets sequence 1.
        ++journalSequence_;
        InventoryJournalId jid = new InventoryJournalId();

        jid.setOrganizationId(argTrans.getOrganizationId());
        jid.setRetailLocationId(argTrans.getRetailLocationId());
        jid.setWorkstationId(argTrans.getWorkstationId());
        jid.setBusinessDate(argTrans.getBusinessDate());
        jid.setTransactionSequence(argTrans.getTransactionSequence());
        jid.setTransactionLineItemSequence(argItem.getLineItemSequence());
        jid.setJournalSequence(journalSequence_);

        IInventoryJournal journal = (IInventoryJournal) DataFactory
                .createObject(jid, IInventoryJournal.class);

        journal.setActionCode(argMod.getActionCode());
        journal.setInventoryItemId(getItemId(argItem, argMod));
        journal.setItemSerialNumber(argMod.getSerialNumber());
        journal.setQuantity(argMod.getQuantity());
        journal.setSourceLocationId(argMod.getSourceLocationId());
        journal.setSourceBucketId(argMod.getSourceBucketId());
        journal.setDestinationLocationId(argMod.getDestinationLocationId());
        journal.setDestinationBucketId(argMod.getDestinationBucketId());

        return journal;
    }

    /**
     * Creates a movement pending entry for creating a pending relationship
     * between the given invmod and invdoc that was fulfilled
     * 
     * @param argTrans
     *            The transaction
     * @param argItem
     *            The inventoried line item
     * @param argMod
     *            The modifier
     * @return The movement pending
     */
    protected IInventoryMovementPending createMovementPendingEntry(
            IInventoriedItemTransaction argTrans,
            IInventoriedLineItem argItem, IInventoryLocationModifier argMod) {
        // The pending id is keyed by the transaction and line item sequence only, while the
        // journal id adds a journal sequence.
        InventoryMovementPendingId npid = new InventoryMovementPendingId();
        npid.setOrganizationId(argTrans.getOrganizationId());
        npid.setRetailLocationId(argTrans.getRetailLocationId());
        npid.setWorkstationId(argTrans.getWorkstationId());
        npid.setBusinessDate(argTrans.getBusinessDate());
        npid.setTransactionSequence(argTrans.getTransactionSequence());
        npid.setLineItemSequence(argItem.getLineItemSequence());

        IInventoryMovementPending newPending = (IInventoryMovementPending) DataFactory
                .createObject(npid, IInventoryMovementPending.class);
        newPending.setItemId(getItemId(argItem, argMod));
        newPending.setSerialNumber(argMod.getSerialNumber());
        // The action code joins the source and destination buckets with '|'; for example, buckets
        // "A" and "B" give "A|B".
        newPending.setActionCode(argMod.getSourceBucketId() + '|'
                + argMod.getDestinationBucketId());
        newPending.setQuantity(argMod.getQuantity());

        return newPending;
    }

    /**
     * Retrieves the item id that should be used for the journal and
     * pending entries
     * 
     * Basically, the item ID on the modifier takes precedent over the line item
     * 
     * @param argLineItem
     *            The line item
     * @param argInvMod
     *            The inventory modifier
     * @return The item id that should be used
     */
    protected String getItemId(IInventoriedLineItem argLineItem,
            IInventoryLocationModifier argInvMod) {
        // The modifier's item id is used unless it is null, in which case the line item's item id
        // is used.
        return ObjectUtils.<String> coalesce(argInvMod.getItemId(),
                argLineItem.getItemId());
    }

    /**
     * Processes the transaction on behalf of inventory
     * 
     * @param argTransaction
     *            The transaction
     * @return A list of objects to be persisted
     */
    protected abstract List<IPersistable> processTransaction(
            IInventoriedItemTransaction argTransaction);
}
