/*
 * Wraps a jpos CashDrawer control so that callers open it, read its state and wait for it to
 * close. A failed jpos call is logged and then treated as a no-op, or as false for the state
 * reads. A daemon watcher thread polls the drawer every POLL_MS and posts DRAWER_CLOSED once. The
 * field _closeThread marks which thread owns the watch, and stopNotificationThreads or shutdown
 * ends it.
 */
package dtv.hardware.cashdrawer;

import dtv.hardware.AbstractJposDevice;
import dtv.hardware.IHardwareEventPoster;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.types.DtvHardwareEventType;
import dtv.pos.framework.event.XstEvent;

import jpos.CashDrawer;
import jpos.JposException;

/**
 * A cash drawer run through the jpos CashDrawer control. Its id is the device parameter
 * {@code drawerId} (the use by default).
 */
public class DtvCashDrawer extends AbstractJposDevice<CashDrawer> implements IDtvCashDrawer {
    private static final long POLL_MS = 250;

    /**
     * The current watcher, or null when none runs; volatile so the watcher sees when another
     * thread clears it.
     */
    private volatile Thread _closeThread;

    /**
     * @param argConfig the device configuration
     * @param argPoster where the drawer posts DRAWER_CLOSED
     */
    public DtvCashDrawer(DeviceConfig argConfig, IHardwareEventPoster argPoster) {
        super(argConfig, new CashDrawer(), argPoster);
    }

    /** {@inheritDoc} */
    @Override
    protected void afterEnable() {
        // the drawer needs no listeners: its state is read when asked
    }

    /** {@inheritDoc} */
    @Override
    public String getDrawerId() {
        // The drawerId parameter, defaulting to the name of the device's hardware type.
        return getConfig().get("drawerId", getType().getName());
    }

    /** {@inheritDoc} */
    @Override
    public void openDrawer() {
        try {
            getControl().openDrawer();
        }
        catch (JposException ex) {
            logFailure("open drawer", ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isDrawerOpened() {
        try {
            // An absent device reads as closed without the control being touched.
            return isPresent() && getControl().getDrawerOpened();
        }
        catch (JposException ex) {
            logFailure("read drawer state", ex);
            return false;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean getCapStatus() {
        try {
            return isPresent() && getControl().getCapStatus();
        }
        catch (JposException ex) {
            logFailure("read status capability", ex);
            return false;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void waitForDrawerClose(int argBeepTimeout, int argBeepFrequency, int argBeepDuration, int argBeepDelay) {
        try {
            getControl().waitForDrawerClose(argBeepTimeout, argBeepFrequency, argBeepDuration, argBeepDelay);
        }
        catch (JposException ex) {
            logFailure("wait for drawer close", ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setExpectedClosed() {
        stopNotificationThreads();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isWaitingForClose() {
        return _closeThread != null;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void startCashDrawerCloseThread() {
        // Only one watcher runs at a time; a second call while one is waiting does nothing.
        if (_closeThread != null) {
            return;
        }
        Thread t = new Thread("CashDrawerClose-" + getDrawerId()) {
            @Override
            public void run() {
                // The loop ends once the field no longer holds this thread, which happens when a
                // stop clears it.
                while (_closeThread == this) {
                    // An absent drawer or a failed read also counts as closed, so in those cases
                    // the event is posted on the first poll.
                    if (!isDrawerOpened()) {
                        // Cleared before posting, so isWaitingForClose is already false for
                        // whoever handles the event.
                        _closeThread = null;
                        getPoster().postEvent(new XstEvent(DtvHardwareEventType.DRAWER_CLOSED, DtvCashDrawer.this));
                        return;
                    }
                    try {
                        Thread.sleep(POLL_MS);
                    }
                    catch (InterruptedException ex) {
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        // Set before start so the run loop's identity check holds from its first pass.
        _closeThread = t;
        t.start();
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void stopNotificationThreads() {
        Thread t = _closeThread;
        // Clearing the field ends the loop at its next check, and the interrupt wakes it out of
        // its sleep.
        _closeThread = null;
        if (t != null) {
            t.interrupt();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void shutdown() {
        stopNotificationThreads();
        super.shutdown();
    }
}
