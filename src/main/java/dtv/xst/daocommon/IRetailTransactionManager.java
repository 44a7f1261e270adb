package dtv.xst.daocommon;

import dtv.event.EventEnum;

/**
 * Runs the calculators (pricing, tax...) over the current retail transaction when it changes.
 */
public interface IRetailTransactionManager {

    /** Posted on a transaction after its calculators ran. */
    EventEnum TRANSACTION_UPDATED = new EventEnum("transaction updated");

    /** Prepares the manager. */
    void init();

    /** Registers the handlers that run the calculators on transaction changes. */
    void initializeListeners();

    /** Runs the calculators over the current transaction. */
    void runCalculators();
}
