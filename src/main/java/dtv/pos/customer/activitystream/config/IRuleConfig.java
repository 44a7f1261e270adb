package dtv.pos.customer.activitystream.config;

import dtv.pos.customer.activitystream.IRule;
import dtv.util.config.ICascadableConfig;

/**
 * Configuration interface representing an object that will yield a {@link IRule}.
 *
 */
public interface IRuleConfig extends ICascadableConfig {

    /**
     * Creates and prepares the rule will be applied to {@link IActivityModel}s to provide data rendering information.
     *
     * @return the rule
     */
    IRule getRule();
}
