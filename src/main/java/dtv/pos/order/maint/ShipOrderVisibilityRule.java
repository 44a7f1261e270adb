package dtv.pos.order.maint;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Denies access to shipping orders when the store is closed and shipping orders
 * while the store is closed is not allowed.
 */
public class ShipOrderVisibilityRule extends AbstractFormVisibilityRule {

    @Inject
    private SystemCycleHelper _systemCycleHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Denied only when both hold: the store is closed and configuration forbids shipping while
        // closed. An open store is always granted.
        if (!_systemCycleHelper.isRetailLocationOpen() && !_sysConfig.allowShipOrderWhileStoreIsClosed()) {
            return AccessLevel.DENIED;
        }
        return AccessLevel.GRANTED;
    }
    
}
