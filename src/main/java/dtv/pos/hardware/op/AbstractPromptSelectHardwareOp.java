/*
 * Prompts for a hardware type from the hardware manager's selectable list, built for a type formed
 * from the use and family parameters. The list is cut down to the configured family unless mixed
 * types are allowed. The op is inapplicable when the manager has no device list for that type.
 * Besides the prompt, the op observes hardware device input and printer scan events; subclasses
 * match a scanned device to a list entry through verifyDeviceInPromptList, which getDeviceFromList
 * applies in list order.
 */
package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.events.PrinterScanEvent;
import dtv.hardware.types.HardwareType;
import dtv.hardware.types.InputType;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.util.config.ConfigUtils;

import java.util.List;

import javax.inject.Inject;

import org.springframework.util.ObjectUtils;

/**
 * Abstract base class for ops that select specific hardware devices via a prompt.
 */
public abstract class AbstractPromptSelectHardwareOp extends AbstractListPromptOp implements IXstEventObserver {
    private static final IXstEventType[] EVENTS = { InputType.INPUT_HARDWARE_DEVICE };

    private static final String USE_ATTR = "use";
    private static final String FAMILY_ATTR = "family";
    private static final String ALLOW_MIX_ATTR = "allowMixedTypes";
    private static final String HARDWARE_PROMPT_KEY = "HARDWARE_SELECTION_PROMPT";
    private static final String SCAN_ERROR_PROMPT_KEY = "SCAN_DEVICE_ERROR_PROMPT";

    /**
     * These are per instance, so each op keeps the values from its own setParameter calls.
     */
    private String use_ = null;
    private String family_ = null;
    private boolean allowMixedTypes_ = false;

    @Inject
    private IHardwareMgr _hardwareMgr;

    private IHardwareType hwtype_ = null;

    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] { PrinterScanEvent.class };
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public boolean isOperationApplicable() {
        if (!_hardwareMgr.hasDeviceList(getHwType())) {
            return false;
        }
        return super.isOperationApplicable();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The three recognised names are matched ignoring case, and they are still passed on to
        // the base class, as is every other parameter.
        if (argName.equalsIgnoreCase(USE_ATTR)) {
            use_ = argValue;
        } else if (argName.equalsIgnoreCase(FAMILY_ATTR)) {
            family_ = argValue;
        } else if (argName.equalsIgnoreCase(ALLOW_MIX_ATTR)) {
            allowMixedTypes_ = ConfigUtils.toBoolean(argValue);
        }
        super.setParameter(argName, argValue);
    }

    /**
     * Removes inappropriate types from the list of available hardware.
     *
     * @param argHardwareList - All the available hardware devices.
     * @return List of available hardware types with the inappropriate types removed from it.
     */
    protected List<IHardwareType> cleanTypesList(List<IHardwareType> argHardwareList) {
        // Removes, in place, every entry whose family differs from the configured one: with family
        // A and entries of families A, B and A, the two A entries remain. Nothing is removed when
        // mixed types are allowed, the list is null or empty, or no family is set, and the same
        // list object is returned in every case.
        if (!isAllowMixedTypes() && null != argHardwareList && 0 != argHardwareList.size()
                && null != getFamily()) {
            argHardwareList.removeIf(hwtype -> !getFamily().equals(hwtype.getFamily()));
            return argHardwareList;
        }
        return argHardwareList;
    }

    protected Object getDeviceFromList(Object argScannedDevice) {
        // Rebuilds the prompt list with no event and returns the first entry the subclass matches
        // to the scanned device, or null when the list is empty or nothing matches.
        Object[] promptList = this.getPromptList(null);
        if (promptList != null && !ObjectUtils.isEmpty(promptList)) {
            for (Object deviceFromList : promptList) {
                if (verifyDeviceInPromptList(argScannedDevice, deviceFromList)) {
                    return deviceFromList;
                }
            }
        }
        return null;
    }

    @Override
    public String getDefaultPromptKey() {
        return HARDWARE_PROMPT_KEY;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    protected String getFamily() {
        return family_;
    }

    protected IHardwareType getHwType() {
        // The type is built on first use; while family or use is unset it stays null and the build
        // is tried again on each call.
        if (null == hwtype_) {
            this.initHardwareType();
        }
        return hwtype_;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Object[] retVal = new Object[0];
        // Without a hardware type the prompt list is empty.
        if (null == getHwType()) {
            return retVal;
        }
        List<IHardwareType> list = _hardwareMgr.getSelectableHardwareList(getHwType());
        list = cleanTypesList(list);
        // Only a non-empty filtered list is copied into an IHardwareType array; otherwise the
        // empty Object array is returned.
        if (0 < list.size()) {
            return list.toArray(new IHardwareType[] {});
        }
        return retVal;
    }

    protected String getScanErrorPromptKey() {
        return SCAN_ERROR_PROMPT_KEY;
    }

    protected String getUse() {
        return use_;
    }

    protected String getUseFromHWType(IHardwareType argHwType) {
        // For a name containing a dot, returns the text after the first dot, so "X.Y" gives "Y".
        // An empty name returns itself, and a null name or one without a dot falls back to the use
        // parameter.
        String fullName = argHwType.getName();
        if (null != fullName && (fullName.indexOf('.') >= 0 || fullName.length() <= fullName.indexOf('.') + 1)) {
            return fullName.substring(fullName.indexOf('.') + 1);
        }
        return getUse();
    }

    protected void initHardwareType() {
        // Family and use must both be set; HardwareType.forUse combines them into the type.
        if (null != getFamily() && null != getUse()) {
            hwtype_ = HardwareType.forUse(getFamily(), getUse());
        }
    }

    protected boolean isAllowMixedTypes() {
        return allowMixedTypes_;
    }

    @Override
    protected boolean showListIfOne() {
        return false;
    }

    /**
     * Abstract method to do work on how to verify the device you got from the event with the list of possible devices.
     *
     * @param argScannedDevice
     * @param argDeviceFromList
     * @return
     */
    protected abstract boolean verifyDeviceInPromptList(Object argScannedDevice, Object argDeviceFromList);
}
