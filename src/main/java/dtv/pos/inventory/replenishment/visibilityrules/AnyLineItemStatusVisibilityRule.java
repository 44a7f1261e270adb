package dtv.pos.inventory.replenishment.visibilityrules;

import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Replenishment annotated implementation of {@link dtv.pos.framework.action.access
 * .AbstractFormVisibilityRule} to determine if an InventoryDocument has a line item with a given status.
 * <p>
 * This rule uses {@code dtv.pos.inventory.replenishment.ReplenishmentHelper} to only consider valid line items.
 * </p>
 * <p>
 * Valid line items are those that are not voided.
 */
public class AnyLineItemStatusVisibilityRule extends InventoryDocumentAnyLineItemStatusVisibilityRule {

    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    /**
     * Lines go through the helper first, so only non-voided lines take part in the inherited
     * status check.
     */
    @Override
    protected List<IInventoryDocumentLineItem> getValidDocumentLineItem(IInventoryDocument argDocument) {
        return _replenishmentHelper.filterVoidLineItem(argDocument.getInventoryDocumentLineItems());
    }
}
