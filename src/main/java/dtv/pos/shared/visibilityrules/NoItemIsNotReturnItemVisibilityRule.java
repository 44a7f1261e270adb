/*
 * The class is both the rule and its own line item tester. checkVisibilityImpl passes the current
 * line items to testLineItems with this object as the tester. testLineItem matches a sale/return
 * line that is a return and is not a restocking fee non-physical item. A match yields
 * getCurrentAccessLevel(); no match grants.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractPrivilegedVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * No line items are return items
 */
public class NoItemIsNotReturnItemVisibilityRule extends AbstractPrivilegedVisibilityRule implements ILineItemTester {

    @Override
    public boolean evaluateEndOfList() {
        return false;
    }

    @Override
    public boolean testLineItem(IRetailTransactionLineItem argLineItem) {
        // This unchecked cast throws ClassCastException for any other line type;
        // checkVisibilityImpl passes ISaleReturnLineItem.class to testLineItems for this line
        // type.
        ISaleReturnLineItem retailLineItem = (ISaleReturnLineItem) argLineItem;
        boolean returnAuthCodeOk = retailLineItem.getReturn();

        if (!returnAuthCodeOk) {
            return false;
        }

        //Check if line item is a restocking fee non physical item.
        if (retailLineItem.getItem() instanceof INonPhysicalItem) {
            INonPhysicalItem item = (INonPhysicalItem) retailLineItem.getItem();
            // The type code is compared case-insensitively with the RESTOCKING_FEE name. A null
            // type code is not treated as a fee, so such a line still counts as a return.
            if (item.getNonPhysicalItemTypeCode() != null && item.getNonPhysicalItemTypeCode()
                    .equalsIgnoreCase(NonPhysicalItemType.RESTOCKING_FEE.getName())) {
                return false;
            }

        }


        return true;
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Example: one return line for a regular item makes testLineItem true, so the current
        // access level is returned. If the only return line is a restocking fee, nothing matches
        // and access is granted.
        if (testLineItems(getCurrentLineItems(), this, ISaleReturnLineItem.class, true,false)) {
            return getCurrentAccessLevel();
        }

        return AccessLevel.GRANTED;
    }

}
