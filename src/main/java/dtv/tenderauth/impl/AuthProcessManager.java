/*
 * Pools one process per method code in a concurrent map. The first process added for a code stays,
 * and later adds for that code return the kept one. A lookup of a code never added returns null.
 */
package dtv.tenderauth.impl;

import dtv.tenderauth.IAuthProcess;
import dtv.tenderauth.IAuthProcessManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one authorization process per method, for reuse.
 */
public class AuthProcessManager implements IAuthProcessManager {

    private final Map<String, IAuthProcess> _pool = new ConcurrentHashMap<>();

    @Override
    public IAuthProcess getAuthProcess(String argAuthMethodCode) {
        return _pool.get(argAuthMethodCode);
    }

    @Override
    public IAuthProcess addAuthProcessToPool(String argAuthMethodCode, IAuthProcess argProcess) {
        // The null check keeps ConcurrentHashMap from throwing on a null value.
        if (argProcess == null) {
            return null;
        }
        IAuthProcess kept = _pool.putIfAbsent(argAuthMethodCode, argProcess);
        // putIfAbsent returns null when argProcess went in, otherwise the process already kept.
        return (kept == null) ? argProcess : kept;
    }
}
