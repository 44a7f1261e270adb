package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A scanned label that names a printer of the operating system.
 */
public class OsPrinterScanEvent extends AbstractInputEvent<IInput> {
    private static final long serialVersionUID = 1L;

    /** @param argInput a scanned label naming a printer of the operating system */
    public OsPrinterScanEvent(IInput argInput) {
        super(InputType.INPUT_HARDWARE_DEVICE, argInput);
    }

    /** @return the printer name */
    public String getPrinterName() {
        return getStringData().trim();
    }
}
