/*
 * Grants visibility when the shipments of the current inventory document hold at least one
 * shipment line in total; a missing document or a null shipment list denies.
 */
package dtv.pos.inventory.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

public class AnyShipmentItemsRule extends AbstractVisibilityRule {
    @Inject private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        long shipLines = 0;
        IInventoryDocument document =
                (IInventoryDocument) _defaultScope.getValue(ValueKeys.CURRENT_INV_DOC);
        if (document != null && document.getShipments() != null) {
            // Line counts are summed across shipments, so an empty shipment plus one with two
            // lines gives 2, which grants.
            shipLines = document.getShipments().stream().mapToLong(
                    shipment -> shipment.getShipmentLineItems().size()).sum();
        }
        return shipLines > 0 ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
