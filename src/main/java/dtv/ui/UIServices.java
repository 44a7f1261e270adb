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
}
