/*
 * Filters list rows of pending inventory movements by comparing the quantity needing
 * reconciliation with the quantity already reconciled. The rule parameter "EQUAL" passes rows
 * where the two match, and "NOT_EQUAL" passes rows where they differ.
 */
package dtv.pos.inventory.movement;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryMovementPending;

@SuppressWarnings("deprecation")
public class MovementPendingItemListViewRule
    extends AbstractListViewRule {

    /* (non-Javadoc)
     * @see dtv.pos.framework.ui.listview.AbstractListViewRule#checkListViewRule(java.lang.Object)
     */
    @Override
    public boolean checkListViewRule(Object value) {
        boolean pass = false;

        // Values that are not pending movements never pass. Any parameter other than the two
        // checked strings also lets no row through.
        if (!(value instanceof IInventoryMovementPending)) {
            return pass;
        }

        IInventoryMovementPending item = (IInventoryMovementPending) value;

        boolean equivalent =
            NumberUtils.equivalent(item.getQuantityNeedingReconciled(), item.getQuantityCurrentlyReconciled());
        if (getParameter().equals("EQUAL") && equivalent) {
            pass = true;
        } else if (getParameter().equals("NOT_EQUAL") && !equivalent) {
            pass = true;
        }
        return pass;

    }
}
