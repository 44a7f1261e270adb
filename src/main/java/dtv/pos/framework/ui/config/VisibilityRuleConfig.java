package dtv.pos.framework.ui.config;

import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ClassConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;
import dtv.util.temp.InjectionHammer;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of a visibility rule: its class ("class" or "Rule") and its parameters, handed to
 * the rule's {@code setParameter}.
 */
public class VisibilityRuleConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;

    private ClassConfig _ruleClass;
    private final List<ParameterConfig> _parameters = new ArrayList<>();

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof ParameterConfig) {
            _parameters.add((ParameterConfig) argValue);
        }
        else if ("class".equalsIgnoreCase(argKey) || "Rule".equalsIgnoreCase(argKey)) {
            _ruleClass = ConfigUtils.toClassConfig(argValue);
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }

    /** @return the parameters */
    public List<ParameterConfig> getParameters() {
        return _parameters;
    }

    /**
     * Makes the rule (a new one each call, built by Spring's injection).
     * @return the rule
     * @throws IllegalStateException if the rule class is missing or cannot be made
     */
    public IVisibilityRule getVisibilityRule() {
        if (_ruleClass == null || _ruleClass.getValue() == null) {
            throw new IllegalStateException("visibility rule without class at " + getSourceDescription());
        }
        try {
            IVisibilityRule rule = (IVisibilityRule) _ruleClass.getValue().getDeclaredConstructor().newInstance();
            InjectionHammer.forceAtInjectProcessing(rule);
            for (ParameterConfig p : _parameters) {
                rule.setParameter(p.getName(), String.valueOf(p.getValue()));
            }
            return rule;
        }
        catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("cannot make visibility rule " + _ruleClass.getValue().getName(), ex);
        }
    }
}
