/*
 * Grants visibility only when the current inventory document has no line items once the helper
 * drops voided ones. The base class runs the emptiness check, and this class supplies the line
 * list.
 */
package dtv.pos.inventory.replenishment.visibilityrules;

import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Checks that the current replenishment document has no non-voided line item.
 *
 */
public class NoReplenishmentLineItemVisibilityRule extends InventoryDocumentNoLineItemVisibilityRule {

    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    /**
     * The base class calls this with the document from scope, which is used here directly.
     */
    @Override
    protected List<IInventoryDocumentLineItem> getValidDocumentLineItem(IInventoryDocument argDocument) {
        return _replenishmentHelper.filterVoidLineItem(argDocument.getInventoryDocumentLineItems());
    }
}
