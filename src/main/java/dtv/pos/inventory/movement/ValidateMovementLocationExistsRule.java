/*
 * Checks that the selected pending movement's item has at least one available stock location at
 * this store, within the bucket named by its action code. The item, the store id and the bucket go
 * to InventoryLookupHelper, and an empty result list makes the rule fail.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.service.ServiceException;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.itm.IItem;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * This rule validates that there is at least one available inventory location that the item can be taken from.
 */
public class ValidateMovementLocationExistsRule extends AbstractValidationRule {
    
    @Inject
    private InventoryLookupHelper _invLookupHelper;

    @Override
    public IValidationResult validate() {
        IInventoryMovementPending invPending =
                (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);

        IItem invPendingItem = invPending.getItem();
        // The action code is split on a literal pipe, and only the first segment is used as the
        // bucket; a code with no pipe is used whole.
        String[] buckets = invPending.getActionCode().split("[|]");

        List<IStockLedger> ledgerList = null;

        try {
            // Locations are looked up for the station's current retail location only.
            ledgerList = _invLookupHelper.getAvailableLocations(invPendingItem, _stationState.getRetailLocationId(), buckets[0]);
        } catch (ServiceException ex) {
            // A lookup failure is handled as if no locations were found, so the rule reports the
            // no-location message instead of throwing.
            ledgerList = Collections.<IStockLedger>emptyList();
        }

        if (ledgerList.isEmpty()) {
            return SimpleValidationResult.getFailed("_noValidInventoryLocationsMessage");
        }
        return IValidationResult.SUCCESS;
    }

}
