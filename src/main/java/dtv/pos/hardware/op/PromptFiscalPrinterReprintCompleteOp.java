package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.types.HardwareType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.iframework.event.IXstEvent;

import javax.inject.Inject;

/**
 * Tells the user that a fiscal printer reprint has finished, naming the printer type.
 */
public class PromptFiscalPrinterReprintCompleteOp extends PromptOp {
    @Inject private IHardwareMgr _hardwareMgr;

    /**
     * Gets the name of the default property resource key displayed by this prompt operation.
     *
     * @return String
     */
    @Override
    public String getDefaultPromptKey() {
        return "COUNTRYPACK.FP_REPRINT_COMPLETE";
    }

    /**
     * {@inheritDoc} The operation is applicable if there are fiscal printers configured and a fiscal printer is
     * selected for reprint.
     */
    @Override
    public boolean isOperationApplicable() {
        // Runs only when fiscal devices are configured and a reprint printer is in scope.
        boolean response = _hardwareMgr.hasDeviceList(HardwareType.forUse("FISCAL", "FISCAL"));
         // Check if the current operation is in reprint workflow
         return response ? (getScopedValue(ValueKeys.REPRINT_FISCAL_PRINTER) != null) : false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Not null here, because isOperationApplicable requires this value.
        IDtvFiscalDevice device = getScopedValue(ValueKeys.REPRINT_FISCAL_PRINTER);

        return new IFormattable[]{_formattables.getSimpleFormattable(device.getType().getDescriptionKey())};
    }
}
