package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.util.config.ClassConfig;

/**
 * Evaluates whether the specified source object is an instance of the specified class.
 * The test class is specified through the mandatory init parameter: "class".
 */
public class InstanceOfCondition extends AbstractInvertableCondition {
    private Class<?> testClass_;

    @Override
    public void setParameter(String name, Object value) {
        if ("class".equalsIgnoreCase(name) || "value".equalsIgnoreCase(name)) {
            // Accepts either a Class object or a class name resolved through ClassConfig. "class"
            // and "value" can be used interchangeably.
            testClass_ = (value instanceof Class<?>)
                ? (Class<?>) value
                : new ClassConfig(value.toString()).getValue();
        } else {
            super.setParameter(name, value);
        }
    }

    protected boolean conditionMetImpl(Object argSource) {
        // The class must be configured before evaluation, because it is dereferenced here. A null
        // source is never an instance.
        return testClass_.isInstance(argSource);
    }
}
