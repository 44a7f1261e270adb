package dtv.hardware.events;

import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A card swipe of a kind with no event class of its own (an id card, a driver's license ...).
 */
public class MsrSwipeEvent extends AbstractAccountInputEvent {
    private static final long serialVersionUID = 1L;

    /**
     * @param argType the input type the rules gave the swipe
     * @param argInput the swipe
     */
    public MsrSwipeEvent(IXstEventType argType, IInput argInput) {
        super(argType, argInput, null);
    }
}
