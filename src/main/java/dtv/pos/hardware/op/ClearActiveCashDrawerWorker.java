/*
 * When a drawer is active, its stored IP device record for this store and organization is looked
 * up and marked not in use, the active drawer is cleared, and the session may be reset from the
 * attached tills.
 */
package dtv.pos.hardware.op;

import dtv.data2.access.DataFactory;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.hardware.cashdrawer.ip.IDtvIpCashDrawer;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.till.SessionManager;
import dtv.pos.till.TillHelper;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.tsn.ISession;

import java.util.List;

import javax.inject.Inject;

/**
 * Releases the active cashdrawer and sets it to null. If the store isn't configured for till
 * accountability, the current session is set to the first attached till, or null if there is none.
 *
 */
public class ClearActiveCashDrawerWorker extends AbstractWorker {
    @Inject private IHardwareMgr _hardwareMgr;
    @Inject private SessionManager _sessionMgr;
    @Inject private TillHelper _tillHelper;
    @Inject private ILocationFactory _locationFactory;

    /**
     * Applies only to IP drawers, while performWorkImpl itself checks just for null.
     */
    @Override
    public boolean isApplicable() {
        IDtvCashDrawer activeDrawer = _hardwareMgr.getActiveCashdrawer();
        if (activeDrawer != null && activeDrawer instanceof IDtvIpCashDrawer) {
            return true;
        }
        return false;
    }

    @Override
    protected void performWorkImpl() {
        IDtvCashDrawer activeDrawer = _hardwareMgr.getActiveCashdrawer();
        if (activeDrawer != null) {
            // The organization id comes from the dtv.location.organizationId system property; if
            // that is unset or not a number, Long.parseLong throws before anything is released.
            IIpCashDrawerDevice device = IpCashDrawerUtil.retrieveDrawer(activeDrawer.getDrawerId(), _stationState.getRetailLocationId(),
                                                        Long.parseLong(System.getProperty("dtv.location.organizationId")));
            if (device != null) {
                // Clearing IN_USE and persisting frees the stored record; if no record is found,
                // the drawer is still detached below.
                device.setBooleanProperty("IN_USE", false);
                DataFactory.makePersistent(device);
            }
            _hardwareMgr.setActiveCashdrawer(null);

            if (!_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
                List<ISession> sessions = _tillHelper.getAttachedTills(_stationState.getWorkstationId(), _stationState.getRetailLocationId());
                // The first attached till wins, e.g. tills A and B attached gives A; a null or
                // empty list sets the session to null.
                _sessionMgr.setSession(sessions != null && !sessions.isEmpty() ? sessions.get(0) : null);
            }
        }
    }
}
