package dtv.hardware.cashdrawer;

import dtv.hardware.IDtvDevice;

/**
 * A cash drawer.
 */
public interface IDtvCashDrawer extends IDtvDevice {

    /** @return the id of the drawer, as kept with till sessions */
    String getDrawerId();

    /** Opens the drawer. */
    void openDrawer();

    /** @return true when the drawer is open */
    boolean isDrawerOpened();

    /** @return true when the drawer can report whether it is open */
    boolean getCapStatus();

    /**
     * Waits until the drawer is closed, beeping after a while.
     *
     * @param argBeepTimeout ms before the beep starts
     * @param argBeepFrequency beep frequency in Hz
     * @param argBeepDuration beep length in ms
     * @param argBeepDelay ms between beeps
     */
    void waitForDrawerClose(int argBeepTimeout, int argBeepFrequency, int argBeepDuration, int argBeepDelay);

    /** Notes that the drawer is expected to be closed from now on (no close event is awaited). */
    void setExpectedClosed();

    /** @return true while a thread waits for the drawer to close */
    boolean isWaitingForClose();

    /** Starts a thread that posts a DRAWER_CLOSED event when the drawer closes. */
    void startCashDrawerCloseThread();

    /** Stops the waiting threads. */
    void stopNotificationThreads();
}
