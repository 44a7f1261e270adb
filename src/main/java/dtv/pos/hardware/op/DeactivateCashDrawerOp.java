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

/**
 * Marks the selected cash drawer as 'INACTIVE', persists it and reloads the cash drawers.
 * The DAO itself stays in the database.
 */
public class DeactivateCashDrawerOp extends Operation {
       
    @Inject private IHardwareMgr _hardwareMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IIpCashDrawerDevice deviceChange = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);

        // Only drawers already stored are deactivated; otherwise nothing changes and the op still
        // completes. The reload runs after persisting so the new status is picked up.
        if (deviceChange != null &&
            IpCashDrawerUtil.verifyDeviceInDB(deviceChange)) {
            
            deviceChange.setDrawerStatus("INACTIVE");

            DataFactory.makePersistent(deviceChange);

            // now reload the devices
            _hardwareMgr.reloadCashdrawers();
        }
        return HELPER.completeResponse();
    }
}
