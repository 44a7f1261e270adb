/*
 * Holds one fiscal device's state while its status is being changed: the device and its stored
 * info, the status read from that info, flags recording which override prompts were already shown,
 * and a new device id set by callers.
 */
package dtv.pos.hardware.fiscal;

import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.types.HardwareType;
import dtv.util.StringUtils;
import dtv.xst.dao.ctl.IDeviceFiscalInfo;

public class FiscalPrinterChangeStatus {
    private final IDtvFiscalDevice fiscalDevice_;
    private final IDeviceFiscalInfo deviceInfo_;
    private final FiscalPrinterStatusEnum status_;
    private final String descriptionKey_;

    /**
     * Each flag starts false and changes only through its setter.
     */
    private boolean alreadyPromptedForUnknownStatusOverride_;
    private boolean alreadyPromptedForWrongStatusOverride_;
    private boolean alreadyPromptedForDeviceIdMismatchOverride_;
    /**
     * Stays null until setNewDeviceId is called; it is not derived from the device or its info.
     */
    private String newDeviceId_;

    public FiscalPrinterChangeStatus(IDtvFiscalDevice argFiscalDevice, IDeviceFiscalInfo argDeviceInfo) {
        // Passes no description key, so getDeviceDescriptionKey falls back to the device or the
        // stored hardware type.
        this(argFiscalDevice, argDeviceInfo, null);
    }

    public FiscalPrinterChangeStatus(IDtvFiscalDevice argFiscalDevice,
            IDeviceFiscalInfo argDeviceInfo, String argDescriptionKey) {
        super();

        fiscalDevice_ = argFiscalDevice;
        descriptionKey_ = argDescriptionKey;
        deviceInfo_ = argDeviceInfo;
        // Device info must not be null, since its status is read here; an empty status defaults to
        // CLOSED instead of being looked up by name.
        if (!StringUtils.isEmpty(deviceInfo_.getStatus())) {
            status_ = FiscalPrinterStatusEnum.forName(deviceInfo_.getStatus());
        } else {
            status_ = FiscalPrinterStatusEnum.CLOSED;
        }
    }

    /**
     * Picks the description key in priority order: the explicit key given to the constructor, then
     * the live device's hardware type, then the hardware type found from the stored family and
     * use.
     */
    public String getDeviceDescriptionKey() {
        if (!StringUtils.isEmpty(descriptionKey_)) {
            return descriptionKey_;
        } else if (fiscalDevice_ != null) {
            return fiscalDevice_.getType().getDescriptionKey();
        } else {
            return HardwareType.forUse(deviceInfo_.getHardwareFamilyType(),
                    deviceInfo_.getHardwareUse()).getDescriptionKey();
        }
    }

    public IDeviceFiscalInfo getDeviceInfo() {
        return deviceInfo_;
    }

    public IDtvFiscalDevice getFiscalDevice() {
        return fiscalDevice_;
    }

    public String getNewDeviceId() {
        return newDeviceId_;
    }

    public FiscalPrinterStatusEnum getStatus() {
        return status_;
    }

    public boolean isAlreadyPromptedForDeviceIdMismatchOverride() {
        return alreadyPromptedForDeviceIdMismatchOverride_;
    }

    public boolean isAlreadyPromptedForUnknownStatusOverride() {
        return alreadyPromptedForUnknownStatusOverride_;
    }

    public boolean isAlreadyPromptedForWrongStatusOverride() {
        return alreadyPromptedForWrongStatusOverride_;
    }

    public void setAlreadyPromptedForDeviceIdMismatchOverride(boolean argAlreadyPromptedForDeviceIdMismatchOverride) {
        alreadyPromptedForDeviceIdMismatchOverride_ = argAlreadyPromptedForDeviceIdMismatchOverride;
    }

    public void setAlreadyPromptedForUnknownStatusOverride(boolean argAlreadyPromptedForUnknownStatusOverride) {
        alreadyPromptedForUnknownStatusOverride_ = argAlreadyPromptedForUnknownStatusOverride;
    }

    public void setAlreadyPromptedForWrongStatusOverride(boolean argAlreadyPromptedForWrongStatusOverride) {
        alreadyPromptedForWrongStatusOverride_ = argAlreadyPromptedForWrongStatusOverride;
    }

    public void setNewDeviceId(String argNewDeviceId) {
        newDeviceId_ = argNewDeviceId;
    }
}
