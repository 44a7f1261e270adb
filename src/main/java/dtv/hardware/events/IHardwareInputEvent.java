package dtv.hardware.events;

import dtv.hardware.IDtvHardwareEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.hardware.IInput;

/**
 * An event for input data from a device or the keyboard.
 *
 * @param <T> the kind of input
 */
public interface IHardwareInputEvent<T extends IInput> extends IDtvHardwareEvent {

    /** @return the input */
    T getInputData();

    /** @return the kind of device the input came from */
    IHardwareType getSourceType();
}
