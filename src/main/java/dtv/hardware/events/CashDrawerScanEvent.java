package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A scanned cash drawer label.
 */
public class CashDrawerScanEvent extends AbstractInputEvent<IInput> {
    private static final long serialVersionUID = 1L;

    /** @param argInput the scanned cash drawer label */
    public CashDrawerScanEvent(IInput argInput) {
        super(InputType.INPUT_CASHDRAWER, argInput);
    }

    /** @return the cash drawer id scanned */
    public String getCashDrawerData() {
        return getStringData();
    }
}
