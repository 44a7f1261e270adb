/*
 * Decides whether an action is offered. Access is denied only while a retail transaction is open
 * and the injected configuration has airside enabled and forbids suspending transactions. In every
 * other case access is granted.
 */
package dtv.pos.flight.op.visiblilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

public class AnyFlightInformationVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Checks if the action should be considered active.
     *
     * @return The {@link IAccessLevel} for the action
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IRetailTransaction trans = getCurrentRetailTransaction();

        // With no current transaction the rule grants access, whatever the configuration says.
        return trans != null && _sysConfig.getAirsideEnabled()
                        && _sysConfig.getAirsideDisallowedToSuspendTransaction()
                        ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }
}
