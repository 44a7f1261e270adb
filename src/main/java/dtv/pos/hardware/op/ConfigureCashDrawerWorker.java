package dtv.pos.hardware.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.hardware.IHardwareMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import javax.inject.Inject;

/**
 * Worker that cleans up the selected IP cash drawer when it was not verified in the database
 * and still has the status 'NEW': the stored record is deleted and the cash drawers are reloaded.
 */
public class ConfigureCashDrawerWorker extends AbstractWorker {
    
    @Inject private IHardwareMgr _hardwareMgr;

    /**
     * Acts only when verifyDeviceInDB rejects the selected drawer. The stored record is removed
     * only if one exists and the selected drawer's status is "NEW", matched without regard to
     * case. Expects a selected drawer in scope.
     */
    @Override
    protected void performWorkImpl() throws Exception {
        IIpCashDrawerDevice deviceChange = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);

        String selectedStatus = deviceChange.getDrawerStatus();
        if (! IpCashDrawerUtil.verifyDeviceInDB(deviceChange)) {
            IIpCashDrawerDevice dbDevice = IpCashDrawerUtil.retrieveDrawer(
                                       deviceChange.getCashDrawerId(),
                                       deviceChange.getRetailLocationId(),
                                       deviceChange.getOrganizationId());

            if (dbDevice != null && "NEW".equalsIgnoreCase(selectedStatus)) {
               // device was not persisted...
               // eliminate from database
               ((IDataModelImpl) dbDevice).getDAO().setObjectState(DaoState.DELETED.intVal());
               // Deletion works by marking the DAO state DELETED and persisting it. The reload
               // then lets the hardware manager drop the drawer.
               DataFactory.makePersistent(dbDevice);

               // reload the cashdrawers
               _hardwareMgr.reloadCashdrawers();
            }
        }
    }
}
