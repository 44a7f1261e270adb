package dtv.hardware;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IInput;

/**
 * Where devices post their events: the hardware manager passes them to the op that waits for
 * them.
 */
public interface IHardwareEventPoster {

    /** @param argEvent an event of a device */
    void postEvent(IXstEvent argEvent);

    /**
     * Finds what input means (by the input rules) and posts the event.
     *
     * @param argInput input from a device
     */
    void postInput(IInput argInput);
}
