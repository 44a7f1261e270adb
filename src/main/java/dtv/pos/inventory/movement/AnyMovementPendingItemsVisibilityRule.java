/*
 * Grants visibility only when the movement-pending edit model on the station model holds at least
 * one pending item.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Visibility rule that determines if the reconciliation item list is empty or not.
 */
public class AnyMovementPendingItemsVisibilityRule extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The model is fetched by key and cast directly, so it must be present and of this type
        // when the rule is checked.
        InventoryMovementPendingEditModel model = (InventoryMovementPendingEditModel) _modeProvider.get().getStationModel().getModel(ModelKeys.INVENTORY_MOVEMENT_PENDING);
        // An empty pending list denies; any entry at all grants.
        if (model.getPendingItems().isEmpty()) {
            return AccessLevel.DENIED;
        } else {
            return AccessLevel.GRANTED;
        }
    }

}
