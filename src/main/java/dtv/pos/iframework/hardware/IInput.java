package dtv.pos.iframework.hardware;

import dtv.util.crypto.EncString;

/**
 * Data that came in from a device or the keyboard.
 */
public interface IInput {

    /** @return the data, kept encrypted */
    EncString getData();

    /** @return the kind of device the data came from */
    IHardwareType getSourceType();
}
