package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A scanned boarding pass.
 */
public class BoardingPassScanEvent extends AbstractInputEvent<IInput> {
    private static final long serialVersionUID = 1L;

    /** @param argInput the scanned boarding pass */
    public BoardingPassScanEvent(IInput argInput) {
        super(InputType.createForName("INPUT_BOARDING_PASS"), argInput);
    }

    /** @return the boarding pass data as scanned */
    public String getBoardingpassData() {
        return getStringData();
    }
}
