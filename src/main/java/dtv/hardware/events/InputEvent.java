package dtv.hardware.events;

import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.hardware.IInput;

/**
 * An input event of any input type that needs no data of its own.
 */
public class InputEvent extends AbstractInputEvent<IInput> {
    private static final long serialVersionUID = 1L;

    /**
     * @param argType the input type
     * @param argInput the input
     */
    public InputEvent(IXstEventType argType, IInput argInput) {
        super(argType, argInput);
    }
}
