package dtv.pos.framework.worker;

/**
 * A piece of work that an op (or a scheduled task) runs.
 */
public interface IWorker {

    /** Does the work, if it applies now. */
    void performWork();

    /** @return true if the work applies now */
    boolean isApplicable();

    /** @return true if the work takes long (the station shows busy meanwhile) */
    boolean isLongRunning();

    /** @return the message (translation key) shown while the work runs long, or null */
    String getLongRunningMessage();
}
