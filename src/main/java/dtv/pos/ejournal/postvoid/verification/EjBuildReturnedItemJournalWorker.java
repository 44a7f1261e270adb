package dtv.pos.ejournal.postvoid.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.register.returns.verification.BuildReturnedItemJournalWorker;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Builds returned item journal info for the transaction selected in the E-Journal.
 */
public class EjBuildReturnedItemJournalWorker extends BuildReturnedItemJournalWorker {

    /**
     * Constructor to indicate that the journal info has to do with negative quantities.
     */
    public EjBuildReturnedItemJournalWorker() {
        // Quantities are negated for transactions reached through the E-Journal.
        setNegateQty(true);
    }

    /**
     * Retrieves the selected {@link IPosTransaction}.
     *
     * @return A {@link IPosTransaction} object.
     */
    @Override
    protected IPosTransaction getTransaction() {
        // The transaction comes from the E-Journal selection in scope; the cast assumes that
        // scoped value is an IPosTransaction.
        return (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
    }

}
