/*
 * Runs the IP cash drawer management form, whose model lists drawers merged from network discovery
 * and from this location's configured records. getMergedDrawerList reconciles the two sources,
 * deleting a stored record where needed, and publishes per-drawer open and in-use maps to scope
 * for the form. Actions other than discovery record the selected drawer in scope and hand off to
 * an op chain keyed by the action. When such a chain leaves a deleted drawer in scope,
 * handleAfterDataAction drops it from the model and redisplays.
 */
package dtv.pos.hardware.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.hardware.IHardwareMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.SessionManager;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.tsn.ISession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ManageIPCashDrawerOp extends AbstractFormOp<IPCashDrawerEditModel> {
    private static final IXstDataActionKey DISCOVER_DEVICES_KEY = XstDataActionKey.valueOf("DISCOVER_DEVICES");
    /**
     * Runs a chain like other actions, but first puts the drawer's IP address and TCP port in
     * scope.
     */
    private static final IXstDataActionKey CONFIGURE_DEVICE_KEY = XstDataActionKey.valueOf("CONFIGURE_IP_CASH_DRAWER");

    @Inject
    private SessionManager _sessionMgr;
    @Inject
    private IHardwareMgr _hardwareMgr;

    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.framework.op.AbstractFormOp#createModel()
     */
    @Override
    protected IPCashDrawerEditModel createModel() {
        // Reuse an existing model instead of rediscovering the drawers.
        if (getModel() != null) {
            return (IPCashDrawerEditModel) getModel();
        }
        // Building the model runs discovery and publishes the open and in-use maps as a side
        // effect.
        return new IPCashDrawerEditModel(getMergedDrawerList());
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#getActionGroupKey()
     */
    @Override
    protected final DataActionGroupKey getActionGroupKey() {
        return DataActionGroupKey.DEFAULT;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#getFormKey()
     */
    @Override
    protected String getFormKey() {
        return "MANAGE_IP_CASH_DRAWER";
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#handleAfterDataAction(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handleAfterDataAction(IXstEvent argAction) {
        IIpCashDrawerDevice deletedDevice = (IIpCashDrawerDevice) getScopedValue(ValueKeys.DELETED_CASHDRAWER);
        if (deletedDevice != null) {
            ((IPCashDrawerEditModel) getModel()).removeElement(deletedDevice);
            // Cleared so the same drawer is not removed again after the next action.
            clearScopedValue(ValueKeys.DELETED_CASHDRAWER);
            return handleDisplayAgain();
        } else {
            return super.handleAfterDataAction(argAction);
        }
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#handleDataAction(dtv.pos.iframework.action.IXstDataAction)
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        IIpCashDrawerDevice deviceChange = null;
        // The drawer comes from the action's data, else from the first selected row; with neither
        // it stays null, and that null is still written to scope.
        if (argAction.getData() instanceof IIpCashDrawerDevice) {
            deviceChange = (IIpCashDrawerDevice) argAction.getData();
        } else if (!((IPCashDrawerEditModel) getModel()).getSelectedElements().isEmpty()) {
            deviceChange = (IIpCashDrawerDevice) ((IPCashDrawerEditModel) getModel()).getSelectedElements().get(0);
        }
        setScopedValue(ValueKeys.SELECTED_CASHDRAWER, deviceChange);

        if (DISCOVER_DEVICES_KEY.equals(key)) {
            return handleDiscoverDevices();
        } else if (CONFIGURE_DEVICE_KEY.equals(key) && deviceChange != null) {
            setScopedValue(ValueKeys.SELECTED_IP_ADDRESS, deviceChange.getIpAddress());
            setScopedValue(ValueKeys.SELECTED_TCP_PORT, deviceChange.getTcpPort());
        }
        // Every key but discovery, configure included, starts the op chain whose key has the same
        // text as the action key.
        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(key.toString()));
    }

    /**
     * Rediscovers the drawers and displays the form again.
     */
    protected IOpResponse handleDiscoverDevices() {
        ((IPCashDrawerEditModel) getModel()).init(getMergedDrawerList());
        return handleDisplayAgain();
    }

    /**
     * Deletes the persisted device and reloads the cash drawers.
     */
    private void deleteDevice(IIpCashDrawerDevice argDevice) {
        ((IDataModelImpl) argDevice).getDAO().setObjectState(DaoState.DELETED.intVal());
        // Persists the DELETED object state for the record, then has the hardware manager reload
        // its cash drawers.
        DataFactory.makePersistent(argDevice);
        _hardwareMgr.reloadCashdrawers();
    }

    /**
     * @return a merge of discovered and persisted cash drawers.
     */
    private List<IIpCashDrawerDevice> getMergedDrawerList() {
        // Example: configured {A, B} and discovered [A reporting CONFIGURED and equal, C reporting
        // NEW] give [stored A, C, stored B]; discovered order comes first and undiscovered
        // configured drawers come last.
        List<IIpCashDrawerDevice> discoveredDrawers = _hardwareMgr.discover();
        List<IIpCashDrawerDevice> dbDrawers =
            IpCashDrawerUtil.getConfiguredDrawers(_stationState.getRetailLocationId(), Long.parseLong(System
                .getProperty("dtv.location.organizationId")));
        List<IIpCashDrawerDevice> mergedDrawers = new ArrayList<IIpCashDrawerDevice>();


        // Place the configured drawers in a map.
        Map<String, IIpCashDrawerDevice> dbDrawersMap = new HashMap<String, IIpCashDrawerDevice>();

        for (IIpCashDrawerDevice dbDrawer : dbDrawers) {
            // Keyed by drawer id; when two records share an id, the later one wins.
            dbDrawersMap.put(dbDrawer.getCashDrawerId(), dbDrawer);
        }

        for (IIpCashDrawerDevice discoveredDrawer : discoveredDrawers) {
            // Is this drawer already configured?
            if (dbDrawersMap.containsKey(discoveredDrawer.getCashDrawerId())) {
                // Get the configured drawer.
                IIpCashDrawerDevice dbDrawer = dbDrawersMap.get(discoveredDrawer.getCashDrawerId());
                // If it is configured, see if the configuration is the same.
                if (discoveredDrawer.getDrawerStatus().equalsIgnoreCase("CONFIGURED")) {
                    // If the drawers are identical, use the configured drawer.
                    if (IpCashDrawerUtil.isEqual(dbDrawer, discoveredDrawer)) {
                        mergedDrawers.add(dbDrawer);
                    }
                    // If the configuration is not identical, mark the drawer for reset.
                    else {
                        // A drawer whose reported configuration differs from the stored one is
                        // listed as discovered, marked RESET.
                        discoveredDrawer.setDrawerStatus("RESET");
                        mergedDrawers.add(discoveredDrawer);
                    }
                } else if (discoveredDrawer.getDrawerStatus().equalsIgnoreCase("NEW")) {
                    // A drawer reporting NEW keeps its stored record while that record's session
                    // is open; otherwise the record is deleted and the discovered drawer is
                    // listed.
                    if (isOpen(discoveredDrawer)) {
                        mergedDrawers.add(dbDrawer);
                    } else {
                        deleteDevice(dbDrawer);
                        mergedDrawers.add(discoveredDrawer);
                    }
                }
                // Removed whatever the status, so the final loop adds only undiscovered drawers; a
                // discovered drawer reporting neither CONFIGURED nor NEW is therefore listed in
                // neither form.
                dbDrawersMap.remove(dbDrawer.getCashDrawerId());
            } else {
                if (discoveredDrawer.getDrawerStatus().equalsIgnoreCase("CONFIGURED")) {
                    // A drawer claiming a configuration that has no stored record is listed for
                    // reset.
                    discoveredDrawer.setDrawerStatus("RESET");
                }
                mergedDrawers.add(discoveredDrawer);
            }
        }

        // Add all previously configured drawers that were not discovered.
        for (IIpCashDrawerDevice dbDrawer : dbDrawersMap.values()) {
            mergedDrawers.add(dbDrawer);
        }
        Map<String, Boolean> drawersOpen = new HashMap<String, Boolean>();
        Map<String, Boolean> drawersInUse = new HashMap<String, Boolean>();
        for (IIpCashDrawerDevice device : mergedDrawers) {
            drawersOpen.put(device.getCashDrawerId(), Boolean.valueOf(isOpen(device)));
            // IN_USE is the flag that IpCashDrawerScanOp sets and clears.
            drawersInUse.put(device.getCashDrawerId(), device.getBooleanProperty("IN_USE"));
        }
        setScopedValue(ValueKeys.IP_CASHDRAWER_OPEN_MAP, drawersOpen);
        setScopedValue(ValueKeys.IP_CASHDRAWER_IN_USE_MAP, drawersInUse);
        return mergedDrawers;
    }

    /**
     * Checks if a IpCashdrawer is open.
     * 
     * @param argDevice
     * @return if cashdrawer is open
     */
    private boolean isOpen(IIpCashDrawerDevice argDevice) {
        // Open means a session is found for the drawer, that session is not uncounted, and its id
        // matches the active session id of its tender repository.
        ISession session = _sessionMgr.findSessionForCurrentCashDrawer(argDevice.getCashDrawerId(), argDevice.getRetailLocationId());
        if (session == null || session.getStatusCode().equalsIgnoreCase(SessionStatusCode.UNCOUNTED.name())
            || session.getSessionId() != session.getTenderRepository().getTenderRepositoryStatus().getActiveSessionId()) {
            return false;
        }
        return true;
    }
}
