package dtv.pos.till.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

/**
 * Determines whether or not Safe Bags are enabled at the site.
 */

public class UsingSafeBags extends AbstractRunCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected boolean shouldRunImpl() {
        // Reads the system configuration on each check, so a config change applies to the next
        // run.
        return _sysConfig.areSafeBagsEnabled();
    }
}
