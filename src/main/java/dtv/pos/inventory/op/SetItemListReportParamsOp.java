/*
 * Copies the selected inventory location's ID into the current report's parameters under
 * "locationId" so the report can use it, then completes.
 */
package dtv.pos.inventory.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryLocation;

public class SetItemListReportParamsOp extends Operation {

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryLocation location = (IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        // Both scoped values must be set beforehand; a missing location or report info makes this
        // line fail.
        reportInfo.getParameterMap().put("locationId", location.getLocationId());
        return HELPER.completeResponse();
    }
}
