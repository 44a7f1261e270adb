/*
 * Accepts a list view row only for an IAvailableLocResult whose first dimension is set; any other
 * object, null included, is rejected.
 */
package dtv.pos.inventory.locator;

import dtv.pos.framework.ui.listview.AbstractListViewRule;

import oracle.retail.xstore.inv.lookup.IAvailableLocResult;

/**
 * Inventory Locator Result rule for use on IAvailableLocResult Styles
 * 
 */
public class InventoryLookupStyleResultRule extends AbstractListViewRule {

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.ui.listview.AbstractListViewRule#checkListViewRule(java.lang.Object)
     */
    public boolean checkListViewRule(Object argData) {
        boolean applicable = false;
        if (argData instanceof IAvailableLocResult) {
            IAvailableLocResult result = (IAvailableLocResult) argData;
            // This is the exact complement of the item rule's test, so a result with a null first
            // dimension falls to that rule instead.
            applicable = result.getDimension1() != null;
        }
        return applicable;
    }
}
