package dtv.pos.customer.activitystream.config;

import dtv.pos.customer.activitystream.IRule;
import dtv.util.config.AbstractSetConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A set of {@link IRuleConfig}s. For each rule in the set, access to an instance of the rule is available.
 *
 */
public class RuleSetConfig extends AbstractSetConfig<IRuleConfig> {
    private static final long serialVersionUID = 1L;

    private Map<String, IRule> rules_ = new HashMap<String, IRule>();

    @Override
    public void addChild(IRuleConfig argChild) {
        super.addChild(argChild);
        // The rule is built once here, so getRules hands out the same instance each time. A later
        // rule with the same name replaces the earlier one.
        IRule rule = argChild.getRule();
        rules_.put(rule.getName(), rule);
    }

    @Override
    /**
     * Gets the tag used to indicate a rule.
     *
     * @return constant indicating the rule tag
     */
    public String getChildTag() {
        return RuleConfig.MAIN_TAG;
    }

    /**
     * Gets the rules contained in this configuration object.
     *
     * @return {@link Map} (name, {@link IRule})
     */
    public Map<String, IRule> getRules() {
        // Read-only view of name-to-rule entries.
        return Collections.unmodifiableMap(rules_);
    }
}
