package dtv.pos.framework.systemcycle;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps which registers are active (running the POS) in this program.
 */
public class ActivityTracker {

    private static final Logger logger_ = LogManager.getLogger(ActivityTracker.class);

    private final Set<Integer> _active = ConcurrentHashMap.newKeySet();

    /** @param argWorkstationId a register that became active */
    public void register(int argWorkstationId) {
        _active.add(argWorkstationId);
        logger_.info("register {} active; active registers {}", argWorkstationId, _active);
    }

    /** @param argWorkstationId a register that is no longer active */
    public void unregister(int argWorkstationId) {
        _active.remove(argWorkstationId);
        logger_.info("register {} inactive; active registers {}", argWorkstationId, _active);
    }
}
