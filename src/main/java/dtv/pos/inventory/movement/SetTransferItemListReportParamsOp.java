/*
 * Passes the source bucket's location and bucket IDs to the report as the locationId and bucketId
 * parameters.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryLocationBucket;

public class SetTransferItemListReportParamsOp
    extends Operation {

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryLocationBucket bucket =
                (IInventoryLocationBucket) getScopedValue(ValueKeys.SELECTED_INVENTORY_SOURCE_LOCATION_BUCKET);
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        // Both values come from the bucket itself, not from the separately scoped source location,
        // and a source bucket must be in scope.
        reportInfo.getParameterMap().put("locationId", bucket.getLocationId());
        reportInfo.getParameterMap().put("bucketId", bucket.getBucketId());
        return HELPER.completeResponse();
    }
}
