/*
 * Checks that the selected pending movement's serial number can go out of the selected stock
 * location's bucket at this store. The check runs only when system configuration turns on item
 * serial number validation; otherwise, and whenever the lookup accepts the serial number, the rule
 * succeeds.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IStockLedger;

import javax.inject.Inject;

public class ValidateReconcileSerialNumberRule extends AbstractValidationRule {

    @Inject
    private InventoryLookupHelper _invLookupHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {

        IValidationResult result = IValidationResult.SUCCESS;

        IInventoryMovementPending pending = (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);
        IStockLedger locationData = (IStockLedger) getScopedValue(ValueKeys.SELECTED_STOCK_LOCATION);

        // With serial validation turned off in configuration, the result stays SUCCESS and no
        // lookup is made.
        if (_sysConfig.validateItemSerialNumber()) {
            // The item, the serial number, the current store and the selected location's bucket
            // together decide whether the serial number is valid for outgoing stock.
            boolean serialNbrValid = _invLookupHelper.isSerialNumberValidForOutgoing(
                    pending.getItem(), pending.getSerialNumber(), _stationState.getRetailLocationId(),
                    locationData.getBucketId());

            if (!serialNbrValid) {
                result = SimpleValidationResult.getFailed("_invalidSerialNumberUnmatched");
            }
        }
        return result;
    }
}
