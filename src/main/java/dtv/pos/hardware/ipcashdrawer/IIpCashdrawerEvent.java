package dtv.pos.hardware.ipcashdrawer;

import dtv.pos.iframework.event.IXstEvent;

/**
 * This is the interface declaring the methods exposed by the IP cash drawer
 * event.
 */
public interface IIpCashdrawerEvent extends IXstEvent {

    /**
     * Log text of the operation, or null when the event was built without one.
     */
    String getLog();

    boolean isSuccessful();
}
