/*
 * Matches the skip-marked blank line string only when this rule's parameter is
 * INVENTORY_ADJUSTMENT_BLANK_LINE; any other parameter returns false.
 */
package dtv.pos.inventory.replenishment.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.util.ObjectUtils;

public class InventoryAdjustmentBlankLineListViewRule extends AbstractListViewRule {
    @Override
    public boolean checkListViewRule(Object argData) {
        if (ObjectUtils.equivalent(getParameter(), "INVENTORY_ADJUSTMENT_BLANK_LINE")) {
            // Calls equals on the data itself, so null data with that parameter throws
            // NullPointerException.
            return argData.equals("BLANK_LINE_MARKED_TO_BE_SKIPPED");
        }
        return false;
    }
}
