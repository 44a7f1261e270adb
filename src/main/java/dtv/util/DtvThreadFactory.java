package dtv.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes threads named with a prefix and a counter ("prefix-1", "prefix-2"...).
 */
public final class DtvThreadFactory implements ThreadFactory {
    private final String prefix_;
    private final boolean daemon_;
    private final AtomicInteger count_ = new AtomicInteger();

    private DtvThreadFactory(String argPrefix, boolean argDaemon) {
        prefix_ = argPrefix;
        daemon_ = argDaemon;
    }

    /**
     * @param argPrefix the name prefix
     * @return a factory of ordinary threads
     */
    public static DtvThreadFactory make(String argPrefix) {
        return new DtvThreadFactory(argPrefix, false);
    }

    /**
     * @param argPrefix the name prefix
     * @return a factory of daemon threads (they do not keep the program running)
     */
    public static DtvThreadFactory makeForDaemons(String argPrefix) {
        return new DtvThreadFactory(argPrefix, true);
    }

    @Override
    public Thread newThread(Runnable argRunnable) {
        Thread t = new Thread(argRunnable, prefix_ + "-" + count_.incrementAndGet());
        t.setDaemon(daemon_);
        return t;
    }
}
