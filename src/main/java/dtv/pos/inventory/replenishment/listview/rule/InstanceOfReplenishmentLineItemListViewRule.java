/*
 * Accepts list-view data only when the parent instance-of check passes and the object, read as an
 * inventory document line item, carries the replenishment document type code; in every other case
 * the rule returns false.
 */
package dtv.pos.inventory.replenishment.listview.rule;

import dtv.pos.framework.ui.listview.InstanceOfListViewRule;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

public class InstanceOfReplenishmentLineItemListViewRule extends InstanceOfListViewRule {
    @Override
    public boolean checkListViewRule(Object argData) {
        boolean result = false;
        if (super.checkListViewRule(argData)) {
            IInventoryDocumentLineItem lineItem = (IInventoryDocumentLineItem) argData;
            if (InventoryDocumentType.REPLENISHMENT.matches(lineItem.getDocumentTypeCode())) {
                result = true;
            }
        }
        return result;
    }
}
