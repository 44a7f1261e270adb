package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A scanned fitting room label.
 */
public class ChangeRoomScanEvent extends AbstractInputEvent<IInput> {
    private static final long serialVersionUID = 1L;

    /** @param argInput the scanned fitting room label */
    public ChangeRoomScanEvent(IInput argInput) {
        super(InputType.createForName("INPUT_CHANGE_ROOM"), argInput);
    }
}
