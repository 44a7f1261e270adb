/*
 * Supplies the work orders not yet shipped from the scoped service location, for this retail
 * location, as the choices in the work order prompt.
 */
package dtv.pos.workorder.inventory;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IServiceLocation;

import javax.inject.Inject;

public class PromptUnShippedWorkOrdersOp extends AbstractPromptWorkOrdersOp {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.framework.op.AbstractListPromptOp#getPromptList(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // A service location must already be in scope; a null value throws when its id is read.
        IServiceLocation serviceLoc = (IServiceLocation) getScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION);
        return _workOrderHelper.getWorkOrdersNotShipped(serviceLoc.getServiceLocationId(),
                _stationState.getRetailLocationId());
    }
}
