package dtv.hardware.events;

import dtv.hardware.IDtvHardwareEvent;
import dtv.hardware.types.DtvHardwareEventType;
import dtv.pos.framework.event.XstEvent;

/**
 * A card swipe that could not be read.
 */
public class MsrErrorEvent extends XstEvent implements IDtvHardwareEvent {
    private static final long serialVersionUID = 1L;

    /** @param argMessage what went wrong */
    public MsrErrorEvent(String argMessage) {
        super(DtvHardwareEventType.MSR_ERROR, argMessage);
    }
}
