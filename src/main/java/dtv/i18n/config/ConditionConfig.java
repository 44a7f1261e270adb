/*
 * Builds a new ICondition from configuration. As the configuration is read, setConfigObject
 * records the "class" child and collects each ParameterConfig child. Later, getCondition creates
 * the class through its no-argument constructor, reflectively. Parameters are passed on only when
 * the new object implements IHasParameters, and in the order they were added.
 */
package dtv.i18n.config;

import java.util.ArrayList;
import java.util.List;

import dtv.i18n.condition.ICondition;
import dtv.util.IHasParameters;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ClassConfig;
import dtv.util.config.ConfigException;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;

/**
 * A configured condition: the child "class" names an {@link ICondition} class, "Param" children are
 * handed to it when it takes parameters.
 */
public class ConditionConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;
    private ClassConfig class_;
    /**
     * Every ParameterConfig is kept, duplicates included, so a repeated name is set again later
     * and the last value set wins.
     */
    private final List<ParameterConfig> params_ = new ArrayList<>();

    /** @return a new condition of the configured class, with its parameters set */
    public ICondition getCondition() {
        try {
            ICondition condition = (ICondition) class_.getValue().getDeclaredConstructor().newInstance();
            if (condition instanceof IHasParameters) {
                for (ParameterConfig p : params_) {
                    ((IHasParameters) condition).setParameter(p.getName(), p.getValue());
                }
            }
            return condition;
        }
        catch (ReflectiveOperationException | RuntimeException ex) {
            // Any reflective or runtime failure is wrapped with the configuration source,
            // including a class_ that was never set and so is null.
            throw new ConfigException("cannot make condition @@ " + getSourceDescription(), ex);
        }
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        // The key is matched ignoring case, and a second "class" child replaces the first.
        if ("class".equalsIgnoreCase(argKey)) {
            class_ = ConfigUtils.toClassConfig(argValue);
        }
        else if (argValue instanceof ParameterConfig) {
            params_.add((ParameterConfig) argValue);
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }
}
