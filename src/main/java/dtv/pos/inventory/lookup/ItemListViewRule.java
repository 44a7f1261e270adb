/*
 * Accepts list view data only when it is an item; every other object, including null, fails.
 */
package dtv.pos.inventory.lookup;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.itm.IItem;

public class ItemListViewRule extends AbstractListViewRule {
    @Override
    public boolean checkListViewRule(Object argData) {
        if (argData instanceof IItem) {
            return true;
        }
        return false;
    }
}
