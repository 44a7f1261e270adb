package dtv.pos.inventory.replenishment.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Generic checker for inventory documents to determine if they have line items.
 * <p/>
 * This visibility rule is a convenience class which determines whether a list of valid line items is empty.
 * <p>
 * Classes extending {@code InventoryDocumentNoLineItemVisibilityRule} only need to implement
 *  {@link #getValidDocumentLineItem(IInventoryDocument)} to define the desired list of line item to check.
 * </p>
 */
public abstract class InventoryDocumentNoLineItemVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    /**
     * Returns GRANTED when the document has no valid line item(s).
     */
    public IAccessLevel checkVisibilityImpl() {
        // Starts as denied and switches to granted only when the chosen list is empty.
        IAccessLevel access = AccessLevel.DENIED;
        IInventoryDocument replenishmentDocument = _defaultScope.getValue(ValueKeys.CURRENT_INV_DOC);

        // There is no null check on the document here, so implementations receive whatever the
        // scope holds, null included.
        if (getValidDocumentLineItem(replenishmentDocument).isEmpty()) {
            access = AccessLevel.GRANTED;
        }

        return access;
    }

    /**
     * Must return a non-null list, since isEmpty is called on the result directly.
     */
    protected abstract List<IInventoryDocumentLineItem> getValidDocumentLineItem(IInventoryDocument argDocument);
}
