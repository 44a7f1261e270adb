package dtv.pos.framework.worker;

import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.security.StationState;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;

/**
 * Base of the workers of the op chains: they read the default scope and the station state.
 */
public abstract class AbstractWorker extends WorkerAdapter {

    /** The station: store, register, user, business date. */
    @Inject
    protected StationState _stationState;
    /** The date of the transactions. */
    @Inject
    protected TransDateProvider _transDateProvider;

    @Inject
    private DefaultScope _defaultScope;

    /** Fills the injected fields also when the worker is made with new. */
    protected AbstractWorker() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * @param argKey a key
     * @return the value in the default scope, or null
     */
    protected <T> T getScopedValue(ValueKey<T> argKey) {
        return _defaultScope.getValue(argKey);
    }

    /** @return a description of the worker for logs and audits */
    protected String getSourceDescription() {
        return getClass().getName();
    }
}
