package dtv.util;

/**
 * A flag that marks an object (e.g. an application) as locked until it is unlocked.
 */
public class ObjectLock {
    private boolean locked_;

    /** Locks. */
    public synchronized void lock() {
        locked_ = true;
    }

    /** Unlocks and wakes those waiting for it. */
    public synchronized void unlock() {
        locked_ = false;
        notifyAll();
    }

    /** @return whether it is locked */
    public synchronized boolean isLocked() {
        return locked_;
    }
}
