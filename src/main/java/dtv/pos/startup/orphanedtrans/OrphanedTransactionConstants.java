/*
 * Holds the status codes, persistence manager type names and query keys shared by the
 * orphaned-transaction startup classes. PostProcessOrphanedTransactionsOp compares the status
 * strings without regard to case, and passes STORE_PRIMARY or LOCAL as the persistence manager
 * type so one query runs against two databases.
 */
package dtv.pos.startup.orphanedtrans;

import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.trn.ITemporaryTransactionStorage;

public class OrphanedTransactionConstants {

    /**
     * As PostProcessOrphanedTransactionsOp uses them, IN_PROCESS and ORPHANED records are picked
     * up, a record whose flag is set gets COMPLETED and is deleted, and any other gets ERROR.
     */
    protected static final String UNPROCESSED = "UNPROCESSED";
    protected static final String IN_PROCESS = "IN_PROCESS";
    protected static final String ORPHANED = "ORPHANED";
    protected static final String COMPLETED = "COMPLETED";
    protected static final String ERROR = "ERROR";
    protected static final String STORE_PRIMARY = "RESERVED_STORE";
    protected static final String LOCAL = "RESERVED_LOCAL";
    protected static final IQueryKey<ITemporaryTransactionStorage> GET_ORPHANED_TRANS =
            new QueryKey("GET_ORPHANED_TRANS", ITemporaryTransactionStorage.class);
    protected static final IQueryKey<Object[]> DELETE_POST_ORPHAN_TEMP_TRAN_RECORD =
            new QueryKey("DELETE_POST_ORPHAN_TEMP_TRAN_RECORD", Object[].class);
    protected static final IQueryKey<Object[]> COMPLETED_ORPHANED_TRANS_EXISTS =
            new QueryKey("COMPLETED_ORPHANED_TRANS_EXISTS", Object[].class);
}
