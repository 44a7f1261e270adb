package dtv.hardware;

import dtv.pos.iframework.event.IXstEvent;

/**
 * An event that comes from a device.
 */
public interface IDtvHardwareEvent extends IXstEvent {
}
