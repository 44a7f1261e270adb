package dtv.ui;

/**
 * Runs work on the Swing event thread through {@link UIServices}.
 */
public class UIServicesExecutor implements IUIServicesExecutor {

    /** {@inheritDoc} */
    @Override
    public void invoke(Runnable argRunnable) {
        UIServices.invoke(argRunnable);
    }
}
