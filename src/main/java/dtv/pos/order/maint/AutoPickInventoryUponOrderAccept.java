package dtv.pos.order.maint;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

/**
 * Runs when pick list scanning is disabled and inventory is to be picked automatically upon order accept.
 *
 *
 */

public class AutoPickInventoryUponOrderAccept extends AbstractRunCondition {

    @Inject
    private SysConfigAccessor _sysConfig;
    
    @Override
    protected boolean shouldRunImpl() {
        // Both must hold: pick list scanning off and auto pick on accept turned on.
        return !_sysConfig.isOrderPickListScanningEnabled() && _sysConfig.autoPickInventoryUponOrderAccept();
    }

}
