package dtv.docbuilding.conditions;

import dtv.docbuilding.IPosDocument;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A condition whose result can be turned around with the parameter {@code invert} (or
 * {@code not}) set to true.
 */
public abstract class AbstractInvertableCondition implements IDocBuilderCondition {
    private static final Logger logger_ = LogManager.getLogger(AbstractInvertableCondition.class);

    private boolean _invert = false;
    private String _sourceDescription;

    /** {@inheritDoc} */
    @Override
    public boolean conditionMet(IPosDocument argDoc, Object argSource) {
        return conditionMetImpl(argSource) != _invert;
    }

    /**
     * @param argSource the object the part is built from
     * @return true when the condition holds, before any inversion
     */
    protected abstract boolean conditionMetImpl(Object argSource);

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("invert".equalsIgnoreCase(argName) || "not".equalsIgnoreCase(argName)) {
            _invert = toBooleanParameter(argValue);
        }
        else {
            logger_.warn("unknown parameter [" + argName + "=" + argValue + "] for " + getClass().getName() + " at "
                    + _sourceDescription);
        }
    }

    /**
     * @param argValue a configured value
     * @return true when the value is true, "true", "yes", "y" or "1"
     */
    protected boolean toBooleanParameter(Object argValue) {
        if (argValue instanceof Boolean) {
            return (Boolean) argValue;
        }
        String v = String.valueOf(argValue).trim();
        return "true".equalsIgnoreCase(v) || "yes".equalsIgnoreCase(v) || "y".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** {@inheritDoc} */
    @Override
    public void setSourceDescription(String argDescription) {
        _sourceDescription = argDescription;
    }

    /** {@inheritDoc} */
    @Override
    public String getSourceDescription() {
        return _sourceDescription;
    }
}
