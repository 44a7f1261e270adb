package dtv.pos.framework;

import dtv.pos.common.OpChainKey;
import dtv.util.ObjectLock;

/**
 * An application mode of the station (e.g. the register, the back office): its chains and the
 * lock that keeps its navigation off while another mode has the station.
 */
public class ApplicationData {

    private final String _key;
    private final OpChainKey _startOpChainKey;
    private final OpChainKey _loginOpChainKey;
    private final OpChainKey _newUserOpChainKey;
    private final OpChainKey _defaultOpChainKey;
    private final ObjectLock _lock;

    /**
     * @param argKey the key of the mode
     * @param argStartOpChainKey the chain run when the program starts in this mode
     * @param argLoginOpChainKey the chain that logs a user into this mode
     * @param argNewUserOpChainKey the chain run for a new user of this mode
     * @param argDefaultOpChainKey the chain run when no other chain runs
     * @param argLock the lock of the mode's navigation
     */
    public ApplicationData(String argKey, OpChainKey argStartOpChainKey, OpChainKey argLoginOpChainKey,
            OpChainKey argNewUserOpChainKey, OpChainKey argDefaultOpChainKey, ObjectLock argLock) {
        _key = argKey;
        _startOpChainKey = argStartOpChainKey;
        _loginOpChainKey = argLoginOpChainKey;
        _newUserOpChainKey = argNewUserOpChainKey;
        _defaultOpChainKey = argDefaultOpChainKey;
        _lock = argLock;
    }

    /** @return the key of the mode */
    public String getKey() {
        return _key;
    }

    /** @return the chain run when the program starts in this mode, or null */
    public OpChainKey getStartOpChainKey() {
        return _startOpChainKey;
    }

    /** @return the chain that logs a user into this mode, or null */
    public OpChainKey getLoginOpChainKey() {
        return _loginOpChainKey;
    }

    /** @return the chain run for a new user of this mode, or null */
    public OpChainKey getNewUserOpChainKey() {
        return _newUserOpChainKey;
    }

    /** @return the chain run when no other chain runs, or null */
    public OpChainKey getDefaultOpChainKey() {
        return _defaultOpChainKey;
    }

    /** @return the lock of the mode's navigation, or null */
    public ObjectLock getLock() {
        return _lock;
    }

    @Override
    public String toString() {
        return _key;
    }
}
