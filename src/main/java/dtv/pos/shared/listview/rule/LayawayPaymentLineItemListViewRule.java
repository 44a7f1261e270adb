/*
 * Accepts sale/return line items whose item is a non-physical item with the layaway payment type
 * code. Other lines are rejected, including physical items and lines with no item, since
 * instanceof fails on null.
 */
package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/** This rule matches line items whose item is a layaway payment non-physical item. */
public class LayawayPaymentLineItemListViewRule extends AbstractListViewRule {

    public boolean checkListViewRule(Object argData) {
        if (argData instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem line = (ISaleReturnLineItem) argData;
            IItem item = line.getItem();
            if (item instanceof INonPhysicalItem) {
                INonPhysicalItem npi = (INonPhysicalItem) item;
                // The null check guards the equals call, so a non-physical item without a type
                // code is simply rejected.
                if (npi.getNonPhysicalItemTypeCode() != null && npi.getNonPhysicalItemTypeCode().equals(
                        NonPhysicalItemType.LAYAWAY_PAYMENT.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

}
