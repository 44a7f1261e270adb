/*
 * Passes the run condition only when the system configuration accessor reports blind returns as
 * enabled, asking it on each evaluation.
 */
package dtv.pos.register.returns.verification.condition;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

public class IsBlindReturnEnabledCondition extends AbstractRunCondition {

    @Inject private SysConfigAccessor _sysConfig;

    @Override protected boolean shouldRunImpl() {
        return _sysConfig.isBlindReturnEnabled();
    }
}
