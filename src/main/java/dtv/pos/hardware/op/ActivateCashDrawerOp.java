/*
 * Activates the IP cash drawer selected in scope: when a drawer is selected and IpCashDrawerUtil
 * confirms it in the database, its status becomes ACTIVE, the record is persisted and the hardware
 * manager reloads its cash drawers.
 */
package dtv.pos.hardware.op;

import dtv.data2.access.DataFactory;
import dtv.hardware.IHardwareMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import javax.inject.Inject;

public class ActivateCashDrawerOp extends Operation {

    @Inject
    private IHardwareMgr _hardwareMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IIpCashDrawerDevice deviceChange = (IIpCashDrawerDevice) getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
        if (deviceChange != null && IpCashDrawerUtil.verifyDeviceInDB(deviceChange)) {
            deviceChange.setDrawerStatus("ACTIVE");
            DataFactory.makePersistent(deviceChange);
            _hardwareMgr.reloadCashdrawers();
        }
        // Completes whether or not a drawer was changed.
        return HELPER.completeResponse();
    }

}
