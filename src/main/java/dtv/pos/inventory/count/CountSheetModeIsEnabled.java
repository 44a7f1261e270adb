package dtv.pos.inventory.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

/**
 * Run condition that passes when count sheet mode is enabled in the system configuration.
 */
public class CountSheetModeIsEnabled extends AbstractRunCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean shouldRunImpl() {
        // The condition passes exactly when this configuration flag is true. No other state is
        // checked.
        return _sysConfig.getInventoryEnableCountSheetMode();
    }

}
