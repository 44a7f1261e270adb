/*
 * Sets the current work order account's service location from one of two sources, chosen by the
 * category service location setting, then clears the selected location from scope.
 */
package dtv.pos.workorder.account;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IServiceLocation;

import javax.inject.Inject;

/**
 * Update service location
 *
 */
public class UpdateNewServiceLocationOp extends Operation {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IServiceLocation location = null;

        // With category locations on, the account's existing location is written back unchanged.
        // Otherwise the location in scope is used, and if none is there the account's location
        // becomes null.
        if (_sysConfig.getUseCategoryServiceLocations()) {
            location = _workOrderHelper.getCurrentWorkOrderAccount().getWorkOrderAccountServiceLocation();
        }
        else {
            location = (IServiceLocation)getScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION);
        }

        _workOrderHelper.getCurrentWorkOrderAccount().setWorkOrderAccountServiceLocation(location);
        clearScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION);
        return HELPER.completeResponse();
    }

}
