/*
 * Gathers the name, parameters and visibility rules of one Rule entry and builds a fresh Rule from
 * them each time getRule is called. RuleSetConfig calls getRule when the entry is added and stores
 * the result under the rule's name. A later entry with the same name therefore replaces the
 * earlier one in that map.
 */
package dtv.pos.customer.activitystream.config;

import dtv.pos.customer.activitystream.IRule;
import dtv.pos.customer.activitystream.Rule;
import dtv.pos.framework.ui.config.VisibilityRuleConfig;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration for an {@link IRule}, holding its name, parameters and visibility rules.
 *
 */
public class RuleConfig extends AbstractParentConfig implements IRuleConfig {
    public static final String MAIN_TAG = "Rule";
    private static final long serialVersionUID = 1L;

    private String name_;
    private List<ParameterConfig> parameters_ = new ArrayList<ParameterConfig>();
    private List<IVisibilityRule> visibilityRules_ = new ArrayList<IVisibilityRule>();

    @Override
    public void cascadeValues(IConfigObject argValue) {
        // Cascading inherits only the name; parameters and visibility rules are never taken from
        // the other config.
        if (argValue instanceof RuleConfig) {
            RuleConfig other = (RuleConfig) argValue;
            if (name_ == null) {
                name_ = other.name_;
            }
        }
    }

    @Override
    /**
     * Creates and prepares the rule to be applied to {@link IActivityModel}s to provide data rendering information.
     *
     * @return the rule
     */
    public IRule getRule() {
        // Each call returns a new Rule, built from whatever has been set so far.
        IRule rule = new Rule(name_);

        rule.addVisibilityRules(visibilityRules_);

        for (ParameterConfig param : parameters_) {
            rule.setParameter(param.getName(), param.getValue());
        }

        return rule;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        // The name key is matched ignoring case; parameters and visibility rules are told apart by
        // type and appended in arrival order.
        if ("name".equalsIgnoreCase(argKey)) {
            name_ = argValue.toString();
        } else if (argValue instanceof ParameterConfig) {
            parameters_.add((ParameterConfig) argValue);
        } else if (argValue instanceof VisibilityRuleConfig) {
            VisibilityRuleConfig ruleConfig = (VisibilityRuleConfig) argValue;
            visibilityRules_.add(ruleConfig.getVisibilityRule());
        }
    }
}
