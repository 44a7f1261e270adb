package dtv.pos.reporting.label;

import dtv.hardware.labelprinting.config.LabelConfigHelper;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * The ZPL print option should only be visible if using ZPL printers.
 */
public class ZplPrinterVisibilityRule extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // There are only two outcomes: a ZPL setup grants the option and any other setup denies
        // it.
        if (LabelConfigHelper.getInstance().isUsingZPL()) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }
}
