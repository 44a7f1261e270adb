// Stand-in for a cash drawer (jpos CashDrawer service): it opens on command and reports itself
// closed again after a while, as if the cashier had shut it.
package devicestub;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jpos.CashDrawerConst;
import jpos.JposException;
import jpos.events.StatusUpdateEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The drawer stays open for the milliseconds of the entry property {@code closeAfterMs} (default
 * 3000), then reports closed; status updates go to the control.
 */
public class CashDrawerStandIn extends AbstractStandIn {
    private static final Logger logger_ = LogManager.getLogger(CashDrawerStandIn.class);

    private final ScheduledExecutorService _timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "CashDrawerStandIn");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean _opened;

    /** @throws JposException when the device is not enabled */
    public void openDrawer() throws JposException {
        checkEnabled();
        setOpened(true);
        _timer.schedule(() -> setOpened(false), Long.parseLong(prop("closeAfterMs", "3000")), TimeUnit.MILLISECONDS);
    }

    private synchronized void setOpened(boolean argOpened) {
        _opened = argOpened;
        notifyAll();
        if (getCallbacks() != null) {
            getCallbacks().fireStatusUpdateEvent(new StatusUpdateEvent(getCallbacks().getEventSource(),
                    argOpened ? CashDrawerConst.CASH_SUE_DRAWEROPEN : CashDrawerConst.CASH_SUE_DRAWERCLOSED));
        }
    }

    /** @return true while the drawer is open */
    public boolean getDrawerOpened() {
        return _opened;
    }

    /** @return true: the drawer reports whether it is open */
    public boolean getCapStatus() {
        return true;
    }

    /**
     * Waits until the drawer is closed.
     *
     * @param argBeepTimeout ms before beeping
     * @param argBeepFrequency beep frequency
     * @param argBeepDuration beep length
     * @param argBeepDelay ms between beeps
     * @throws JposException when the device is not enabled
     */
    public synchronized void waitForDrawerClose(int argBeepTimeout, int argBeepFrequency, int argBeepDuration,
            int argBeepDelay) throws JposException {
        checkEnabled();
        long start = System.currentTimeMillis();
        while (_opened) {
            try {
                wait(Math.max(1, argBeepDelay));
            }
            catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return;
            }
            if (_opened && System.currentTimeMillis() - start > argBeepTimeout) {
                logger_.info("cash drawer {} still open: beep {} Hz", getLogicalName(), argBeepFrequency);
                start = System.currentTimeMillis();
            }
        }
    }
}
