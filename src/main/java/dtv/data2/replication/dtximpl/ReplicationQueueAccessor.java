package dtv.data2.replication.dtximpl;

import dtv.data2.access.impl.DataStore;

import java.util.Arrays;
import java.util.List;

/**
 * Reads the replication queue (table REPLICATION_QUEUE): changes waiting to be sent to other
 * data sources, with the number of failed attempts of each.
 */
public class ReplicationQueueAccessor {

    private static final String SQL = "SELECT QUEUE_ID, ERROR_COUNT, CREATE_DATE FROM REPLICATION_QUEUE"
            + " WHERE ERROR_COUNT >= ? ORDER BY QUEUE_ID LIMIT ?";

    /**
     * @param argMinErrorCount the least number of failed attempts (0 for every queued change)
     * @param argMaxRows the most rows to return
     * @return the queued changes: queue id, failed attempts, time queued
     */
    public List<Object[]> getReplicationTransactions(int argMinErrorCount, int argMaxRows) {
        return DataStore.getInstance().query(SQL, Arrays.asList(argMinErrorCount, argMaxRows),
                row -> new Object[] {row.getLong(1), row.getInt(2), row.getTimestamp(3)});
    }
}
