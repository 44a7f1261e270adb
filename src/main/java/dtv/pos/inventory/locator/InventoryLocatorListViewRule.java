/*
 * Accepts a list view row only for InventoryLocatorResult objects; every other object, including
 * null since instanceof is false for it, makes the rule return false.
 */
package dtv.pos.inventory.locator;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.query.results.InventoryLocatorResult;

/**
 * Inventory Locator results list view rule
 * 
 */
public class InventoryLocatorListViewRule extends AbstractListViewRule {

    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.framework.ui.listview.AbstractListViewRule#checkListViewRule(java.lang.Object)
     */
    public boolean checkListViewRule(Object argData) {
        if (argData instanceof InventoryLocatorResult) {
            return true;
        }
        return false;
    }

}
