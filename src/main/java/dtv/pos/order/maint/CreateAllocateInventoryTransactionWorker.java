/*
 * Reserves order inventory like its parent, with a null source bucket.
 */
package dtv.pos.order.maint;

public class CreateAllocateInventoryTransactionWorker
    extends CreateReserveInventoryTransactionWorker {
    @Override
    protected String getSourceBucketId() {
        return null;
    }
}
