package dtv.ui;

/**
 * Runs work on the user interface thread.
 */
public interface IUIServicesExecutor {

    /** @param argRunnable the work */
    void invoke(Runnable argRunnable);
}
