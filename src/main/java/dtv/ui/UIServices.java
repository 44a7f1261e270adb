package dtv.ui;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

/**
 * Runs work on the Swing event thread: at once when already there, else waiting for it.
 */
public final class UIServices {

    private UIServices() {
    }

    /**
     * @param argRunnable the work
     */
    public static void invoke(Runnable argRunnable) {
        if (EventQueue.isDispatchThread()) {
            argRunnable.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(argRunnable);
        }
        catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    /**
     * @param argRunnable the work
     * @param argRunNowOnEventThread true to run at once when called on the event thread; false to
     *        queue it behind the events waiting there
     * @param argWait true to wait until the work has run (never when queued from the event thread
     *        itself)
     */
    public static void invoke(Runnable argRunnable, boolean argRunNowOnEventThread, boolean argWait) {
        if (EventQueue.isDispatchThread()) {
            if (argRunNowOnEventThread) {
                argRunnable.run();
            }
            else {
                EventQueue.invokeLater(argRunnable);
            }
            return;
        }
        if (argWait) {
            invoke(argRunnable);
        }
        else {
            EventQueue.invokeLater(argRunnable);
        }
    }
}
