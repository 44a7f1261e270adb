package dtv.ui;

/**
 * Runs work on the user interface thread.
 */
public interface IUIServicesExecutor {

    /** @param argRunnable the work */
    void invoke(Runnable argRunnable);

    /**
     * @param argRunnable the work
     * @param argRunNowOnEventThread true to run at once when called on the event thread
     * @param argWait true to wait until the work has run
     */
    default void invoke(Runnable argRunnable, boolean argRunNowOnEventThread, boolean argWait) {
        UIServices.invoke(argRunnable, argRunNowOnEventThread, argWait);
    }
}
