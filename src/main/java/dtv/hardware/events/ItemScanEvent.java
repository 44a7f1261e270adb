package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;

/**
 * An item id that was scanned or keyed.
 */
public class ItemScanEvent extends AbstractInputEvent<IInput> {
    private static final long serialVersionUID = 1L;

    /** @param argInput the scanned or keyed item id */
    public ItemScanEvent(IInput argInput) {
        super(InputType.INPUT_ITEM, argInput);
    }
}
