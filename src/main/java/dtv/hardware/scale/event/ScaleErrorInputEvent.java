/*
 * Carries a scale failure as a SCALE_EVENT event, keeping the ScaleError both as the value handed
 * to the base event and in its own field for getError.
 */
package dtv.hardware.scale.event;

import dtv.hardware.IDtvHardwareEvent;
import dtv.hardware.scale.ScaleError;
import dtv.hardware.types.DtvHardwareEventType;
import dtv.pos.framework.event.XstEvent;

/**
 * Weighing failed.
 */
public class ScaleErrorInputEvent extends XstEvent implements IDtvHardwareEvent {
    private static final long serialVersionUID = 1L;

    private final ScaleError _error;

    /** @param argError what failed */
    public ScaleErrorInputEvent(ScaleError argError) {
        // The same ScaleError goes to the base event and into _error, so both hold one object.
        super(DtvHardwareEventType.SCALE_EVENT, argError);
        _error = argError;
    }

    /** @return what failed */
    public ScaleError getError() {
        return _error;
    }
}
