/*
 * List-view rule that accepts a row only when its data is a transaction line-item note; every
 * other object, null included, is rejected.
 */
package dtv.pos.inventory.lookup;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;

public class IRetailTransactionLineItemNotesListViewRule extends AbstractListViewRule {
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        if (argData instanceof IRetailTransactionLineItemNotes) {
            return true;
        }
        return false;
    }
}
