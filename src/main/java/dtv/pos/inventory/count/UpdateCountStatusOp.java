/*
 * Sets the status of the inventory count in scope to a configured CountStatus, given either
 * through setNewStatus or the NewStatus parameter; with none set, the op completes without
 * changing anything.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryCount;

/**
 * Operation to update the status of an inventory count
 */
public class UpdateCountStatusOp extends Operation {

    private CountStatus _newStatus;

    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);

        if (_newStatus != null) {
            theCount.setCountStatus(_newStatus.getName());
        }

        return HELPER.completeResponse();
    }

    public void setNewStatus(CountStatus argNewStatus) {
        _newStatus = argNewStatus;
    }

    @Override
    public void setParameter(String argName, String argValue) {

        // Unlike UpdateCountSheetStatusOp, the parameter name is matched case-sensitively here; an
        // unrecognized value leaves the configured status unchanged.
        if ("NewStatus".equals(argName)) {
            if (CountStatus.forName(argValue) != null) {
                _newStatus = CountStatus.forName(argValue);
            }
        } else {
            super.setParameter(argName, argValue);
        }

    }

}
