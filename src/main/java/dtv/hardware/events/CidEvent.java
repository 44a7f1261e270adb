package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A card identification number (security code) entered for a card tender.
 */
public class CidEvent extends AbstractInputEvent<IInput> {
    private static final long serialVersionUID = 1L;

    /** @param argInput the keyed or scanned card identification number */
    public CidEvent(IInput argInput) {
        super(InputType.createForName("INPUT_CID"), argInput);
    }
}
