package dtv.hardware.events;

import dtv.hardware.types.HardwareType;
import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A scanned printer label, to choose a printer.
 */
public class PrinterScanEvent extends AbstractInputEvent<IInput> {
    private static final long serialVersionUID = 1L;

    /** @param argInput a scanned printer label in the form FAMILY::USE, or the use alone */
    public PrinterScanEvent(IInput argInput) {
        super(InputType.INPUT_HARDWARE_DEVICE, argInput);
    }

    /** @return the printer the label names */
    public IHardwareType getHardwareType() {
        String data = getStringData().trim();
        int sep = data.indexOf("::");
        return (sep < 0) ? HardwareType.forUse("POSPrinter", data)
                : HardwareType.forUse(data.substring(0, sep), data.substring(sep + 2));
    }
}
