/*
 * Applies a receipt copy exactly when the source is a schedule print grid, and takes no parameters
 * of its own.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.scheduling.employeeview.SchedulePrintGrid;

public class SchedulePrintRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        return argSource instanceof SchedulePrintGrid;
    }

}
