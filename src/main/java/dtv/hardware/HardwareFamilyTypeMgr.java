/*
 * Supplies the fixed list of device families, each pairing a family name with the device interface
 * its devices are expected to implement. The list is built once per instance, so every call to
 * getHardwareFamilyTypes returns the same read-only list.
 */
package dtv.hardware;

import dtv.hardware.biometric.IDtvBiometricDevice;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.hardware.custdisplay.IDtvCustDisplay;
import dtv.hardware.electronicjournal.IDtvElectronicJournal;
import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.posprinting.IDtvPosPrinter;
import dtv.hardware.ppad.IDtvPinPad;
import dtv.hardware.scale.IDtvPricingScaleDevice;
import dtv.hardware.sigcap.IDtvSigCap;
import dtv.hardware.types.HardwareFamilyType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The device families the hardware manager knows.
 */
public class HardwareFamilyTypeMgr implements IHardwareFamilyTypeMgr {

    /**
     * Eleven families in a fixed order, with Scanner and MSR paired with the general IDtvDevice
     * interface rather than a family interface of their own. Because the list is wrapped
     * unmodifiable, any attempt by a caller to change it throws UnsupportedOperationException.
     */
    private final List<HardwareFamilyType<? extends IDtvDevice>> _families = Collections.unmodifiableList(Arrays.asList(
            new HardwareFamilyType<>("POSPrinter", IDtvPosPrinter.class),
            new HardwareFamilyType<>("CashDrawer", IDtvCashDrawer.class),
            new HardwareFamilyType<>("LineDisplay", IDtvCustDisplay.class),
            new HardwareFamilyType<>("Scanner", IDtvDevice.class),
            new HardwareFamilyType<>("MSR", IDtvDevice.class),
            new HardwareFamilyType<>("PINPad", IDtvPinPad.class),
            new HardwareFamilyType<>("SignatureCapture", IDtvSigCap.class),
            new HardwareFamilyType<>("Scale", IDtvPricingScaleDevice.class),
            new HardwareFamilyType<>("FISCAL", IDtvFiscalDevice.class),
            new HardwareFamilyType<>("ElectronicJournal", IDtvElectronicJournal.class),
            new HardwareFamilyType<>("BIOMETRIC", IDtvBiometricDevice.class)));

    /** {@inheritDoc} */
    @Override
    public List<HardwareFamilyType<? extends IDtvDevice>> getHardwareFamilyTypes() {
        return _families;
    }
}
