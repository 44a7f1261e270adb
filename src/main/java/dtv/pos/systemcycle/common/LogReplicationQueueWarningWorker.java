/*
 * Writes a log entry when the replication queue still holds entries, giving the total and how many
 * have failures.
 */
package dtv.pos.systemcycle.common;

import dtv.data2.replication.dtximpl.ReplicationQueueAccessor;
import dtv.pos.framework.logging.AbstractLogEventWorker;

import javax.inject.Inject;

/**
 * Log warning if the replication queue is not empty.
 */
public class LogReplicationQueueWarningWorker extends AbstractLogEventWorker {
    @Inject
    private ReplicationQueueAccessor replicationQueueAccessor_;

    private int count_;
    private int failedCount_;

    @Override
    public boolean isApplicable() {
        // isApplicable caches both counts in fields that performWorkImpl reads, so it must run
        // before each log call. The second query runs only when the first finds entries.
        count_ = replicationQueueAccessor_.getReplicationTransactions(0, Integer.MAX_VALUE).size();
        if (count_ > 0) {
            failedCount_ = replicationQueueAccessor_.getReplicationTransactions(1, Integer.MAX_VALUE).size();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void performWorkImpl() {
        log("Replication queue has " + count_ + " unprocessed entrie(s), including " + failedCount_
                + " with failure(s)");
    }
}
