package dtv.pos.framework.appmanagement;

/**
 * Signs the user out after a time without activity.
 */
public interface IAutoLogoutTimer {

    /** Restarts the time (the user did something). */
    void restart();

    /** Stops the time until the user does something again (e.g. while the cash drawer is open). */
    void cancel();
}
