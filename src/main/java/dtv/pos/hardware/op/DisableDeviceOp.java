/*
 * Shuts down a configured startable device, clears the hardware manager's document-present flag,
 * and ends with the configured prompt. The device type, use and prompt key come in through
 * setParameter. handleOpExec checks that all three are set and that the device found is startable,
 * and returns an error-notify response otherwise.
 */
package dtv.pos.hardware.op;

import dtv.hardware.IDtvDevice;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.IStartableDevice;
import dtv.hardware.types.HardwareType;
import dtv.i18n.IFormattable;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Disables the specified device and displays a custom prompt.<br>
 *
 * <span class='elem_name'>deviceType</span> - required - the DtvDeviceType<br>
 * <span class='elem_name'>use</span> - required - the DtvDeviceUse<br>
 * <span class='elem_name'>promptKey</span> - required - the prompt resource key to display when the
 * operation is complete<br>
 */
public class DisableDeviceOp extends Operation {

    private static final Logger LOG = LogManager.getLogger(DisableDeviceOp.class);

    @Inject
    private IHardwareMgr _hardwareMgr;
    /**
     * These three fields are filled only through setParameter, and each one must be non-null
     * before the op can run.
     */
    private String deviceType_;
    private String deviceUse_;
    private String promptKey_;

    /**
     * Checks run in the order type, use, prompt key. The first missing value is logged and returns
     * an error-notify response, so no device is touched.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (deviceType_ == null) {
            LOG.error("NO 'deviceType' VALUE CONFIGURED ON " + getClass().getName());
            return HELPER.errorNotifyResponse();
        }
        if (deviceUse_ == null) {
            LOG.error("NO 'use' VALUE CONFIGURED ON " + getClass().getName());
            return HELPER.errorNotifyResponse();
        }
        if (promptKey_ == null) {
            LOG.error("NO 'promptKey' VALUE CONFIGURED ON " + getClass().getName());
            return HELPER.errorNotifyResponse();
        }

        IDtvDevice device = getDevice();
        // A null device also fails this instanceof check, so a lookup that finds nothing is
        // reported the same way as a device that cannot be started.
        if (! (device instanceof IStartableDevice)) {
            LOG.error("INVALID 'deviceType' VALUE '" + deviceType_ + "' or 'use' VALUE '" + deviceUse_ +
                      "' CONFIGURED ON " + getClass().getName() + ":" + getSourceDescription());
            return HELPER.errorNotifyResponse();
        }
        
        ((IStartableDevice) device).shutdown();
        // The document-present flag is cleared only after the shutdown has been requested.
        _hardwareMgr.setDocumentPresent(false);
        
        return HELPER.getCompletePromptResponse(promptKey_, new IFormattable[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names are matched ignoring case, so "PromptKey" and "promptKey" are treated
        // the same. Unrecognized names are passed to the base class.
        if ("deviceType".equalsIgnoreCase(argName)) {
            deviceType_ = argValue.toString();
        } else if ("use".equalsIgnoreCase(argName)) {
            deviceUse_ = argValue;
        } else if ("PromptKey".equalsIgnoreCase(argName)) {
            promptKey_ = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }
    
    /**
     * Looks up the device by the HardwareType built from the configured type and use, asking for
     * an IDtvDevice. The method is protected, so subclasses can change the lookup.
     */
    protected IDtvDevice getDevice() {
        return _hardwareMgr.getDevice(
                HardwareType.forUse(deviceType_, deviceUse_), IDtvDevice.class);
    }
}
