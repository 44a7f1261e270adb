package dtv.pos.framework.op;

import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.ValueKey;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the run conditions: a condition of an op in the op chain configuration; the op runs
 * only when all its conditions say so.
 */
public abstract class AbstractRunCondition {

    private static final Logger logger_ = LogManager.getLogger(AbstractRunCondition.class);

    @Inject
    private DefaultScope _defaultScope;

    /** Fills the injected fields also when the condition is made with new. */
    protected AbstractRunCondition() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /** @return true if the op of the condition is to run */
    public boolean shouldRun() {
        return shouldRunImpl();
    }

    /** @return true if the op of the condition is to run */
    protected abstract boolean shouldRunImpl();

    /**
     * Sets a parameter of the configuration; an unknown name is logged.
     * @param argName the name
     * @param argValue the value
     */
    public void setParameter(String argName, String argValue) {
        logger_.warn("{} has no parameter [{}] (value [{}])", getClass().getName(), argName, argValue);
    }

    /**
     * @param argKey a key
     * @return the value in the default scope, or null
     */
    protected <T> T getScopedValue(ValueKey<T> argKey) {
        return _defaultScope.getValue(argKey);
    }
}
