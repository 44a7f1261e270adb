package dtv.hardware.fiscal;

import dtv.hardware.config.HardwareConfigMgr;
import dtv.hardware.types.HardwareType;

/**
 * Pairs fiscal printers with their POS printer and electronic journal by the parameters
 * {@code posPrinterUse} and {@code electronicJournalUse} of the fiscal printer's configuration;
 * without them, the devices of the same use are paired.
 */
public class FiscalPrinterHub implements IFiscalPrinterHub {

    /** {@inheritDoc} */
    @Override
    public String getPosPrinterUse(String argFiscalUse) {
        return HardwareConfigMgr.getInstance().getHardwareRoot()
                .getDeviceConfig(HardwareType.forUse("FISCAL", argFiscalUse)).get("posPrinterUse", argFiscalUse);
    }

    /** {@inheritDoc} */
    @Override
    public String getElectronicJournalUse(String argFiscalUse) {
        return HardwareConfigMgr.getInstance().getHardwareRoot()
                .getDeviceConfig(HardwareType.forUse("FISCAL", argFiscalUse)).get("electronicJournalUse", argFiscalUse);
    }
}
