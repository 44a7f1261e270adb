package dtv.pos.hardware.op;

import dtv.hardware.IHardwareHelper;
import dtv.hardware.config.DeviceConfig;
import dtv.i18n.IFormattable;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the configured hardware devices and lets the user enable or disable them.
 */
@SuppressWarnings("nls")
public class PromptHardwareDeviceListOp extends AbstractListPromptOp {
    /**
     * Action keys for the list buttons; handleDataAction compares against each of them.
     */
    protected static final IXstDataActionKey ENABLE = XstDataActionKey.valueOf("ENABLE");
    protected static final IXstDataActionKey DISABLE = XstDataActionKey.valueOf("DISABLE");
    protected static final IXstDataActionKey SAVE = XstDataActionKey.valueOf("SAVE");
    protected static final IXstDataActionKey BACK = XstDataActionKey.valueOf("BACK");
    @Inject private IHardwareHelper _hardwareHelper;
    /**
     * Set by ENABLE or DISABLE and cleared by SAVE; together with _changesCommitted it decides
     * whether BACK asks to confirm losing changes.
     */
    private boolean _anyChanges = false;
    private boolean _changesCommitted = false;


    /*
    * (non-Javadoc)
    *
    * @see dtv.pos.iframework.op.IPropertyDefaults#getDefaultPromptKey()
    */
    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_HARDWARE_DEVICE_LIST";
    }


    /**
     * Returns no response; the actions are handled in {@link #handleDataAction(IXstDataAction)}.
     *
     * @param argEvent IXstEvent
     * @return null
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Null tells the framework there is nothing to do for a plain list selection.
        return null;
    }

    /*
    * (non-Javadoc)
    *
    * @see dtv.pos.framework.op.AbstractListPromptOp#getEmptyListPromptKey()
    */
    @Override
    protected String getEmptyListPromptKey() {
        return "PROMPT_NO_HARDWARE_DEVICE";
    }

    /**
     * Populate the prompt list.
     *
     * @return List of Objects
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<DeviceConfig> deviceList = _hardwareHelper.getConfiguredDeviceList();
        return deviceList.toArray() ;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Determines selected index values.
     */
    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // No device starts out selected.
        return new Integer[0];
    }

    /**
     * Handles the list buttons: ENABLE and DISABLE change the selected devices, SAVE applies them,
     * and BACK leaves, asking first when changes are unsaved. NO goes back to the list, YES
     * reapplies the configs, and any other key completes.
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey actionKey = argAction.getActionKey();
        List<DeviceConfig> deviceList = new ArrayList<>();
        // Without data the device list stays empty, so ENABLE and DISABLE show the
        // nothing-selected prompt.
        if (argAction.getData() != null) {
            Object[] dataSet = argAction.getDataSet();
            deviceList = ArrayUtils.arrayToList(dataSet, DeviceConfig.class);
        }

        if (actionKey.equals(ENABLE) || actionKey.equals(DISABLE)) {
            if (deviceList.isEmpty()) {
                // Nothing is flagged as changed when nothing was selected.
                return HELPER.getPromptResponse("HARDWARE_EDIT_NOTHING_SELECTED", new IFormattable[0]);
            }
            _anyChanges = true;
            if (actionKey.equals(ENABLE)) {
                return handleHardwareEnable(deviceList);
            }
            return handleHardwareDisable(deviceList);

        } else if (actionKey.equals(SAVE)) {
            _anyChanges = false;
            _changesCommitted = true;
            return handleSaveChanges();
        } else if (actionKey.equals(BACK)) {
            // Once a save has happened, BACK no longer asks, even after later changes, because
            // _changesCommitted stays true.
            if (_anyChanges && !_changesCommitted) {
                return HELPER.getPromptResponse("HARDWARE_EDIT_LOSE_CHANGES", new IFormattable[0]);
            }
            return HELPER.getBackupResponse();
        } else if (actionKey.equals(XstDataActionKey.NO)) {
            //resume processing from list selection
            return HELPER.incompleteResponse();
        }

        //user selected Yes to register changes, update hardwareMgr
        if (actionKey.equals(XstDataActionKey.YES)) {
            // YES here answers the lose-changes question; reapplying restores the configs held by
            // the hardware manager.
            _hardwareHelper.reapplyConfigs();
        }
        return HELPER.completeResponse();
    }

    /**
     * Disables the chosen devices in-memory until the user saves the changes.
     *
     * @param argDeviceList list of selected devices to disable
     * @return HELPER.incompleteResponse()
     */
    protected IOpResponse handleHardwareDisable(List<DeviceConfig> argDeviceList) {
        for (DeviceConfig device : argDeviceList) {
            device.setEnabled(false);
            // Updates both the list entry and the helper's copy, keyed by the device's use name.
            _hardwareHelper.setDeviceEnabled(device.getUse().getName(), false);
        }
        // Incomplete, so the list stays open for more changes.
        return HELPER.incompleteResponse();
    }

    /**
     * Enables the chosen devices in-memory until the user saves the changes.
     *
     * @param argDeviceList list of selected devices to enable
     * @return HELPER.incompleteResponse()
     */
    protected IOpResponse handleHardwareEnable(List<DeviceConfig> argDeviceList) {
        for (DeviceConfig device : argDeviceList) {
            device.setEnabled(true);
            // Updates both the list entry and the helper's copy, keyed by the device's use name.
            _hardwareHelper.setDeviceEnabled(device.getUse().getName(), true);
        }
        return HELPER.incompleteResponse();
    }

    /**
     * Applies the pending hardware configuration changes.
     */
    protected IOpResponse handleSaveChanges() {
        // Applies the pending enable and disable changes, then ends the operation.
        _hardwareHelper.applyConfigChanges();
        return  HELPER.completeResponse();
    }


}
