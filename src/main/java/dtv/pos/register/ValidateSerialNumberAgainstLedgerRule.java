/*
 * Checks that the entered serial number can leave stock for the item being handled, by asking the
 * inventory lookup helper about this store and the selected stock location's bucket. The item is
 * taken from the current line, replaced by a scoped kit component item, and replaced again by a
 * selected exchange item. The lookup runs only when a stock location is selected, the line is not
 * a return and serial validation is configured on. It is skipped for the MOVEMENT_PENDING
 * location, and only a negative answer fails.
 */
package dtv.pos.register;

import dtv.data2.access.IDataModel;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.util.crypto.EncString;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * <P>
 * This rule check the entered serial number against the stock ledger entries.
 * 
 * 
 */
@SuppressWarnings("nls")
public class ValidateSerialNumberAgainstLedgerRule extends AbstractValidationRule {
    @Inject
    private InventoryLookupHelper _invLookupHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        ISaleReturnLineItem currentLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IStockLedger locationData = (IStockLedger) getScopedValue(ValueKeys.SELECTED_STOCK_LOCATION);
        // The serial text is taken from the scoped value through EncString.getSensitiveData.
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        IItem kitItem = (IItem) getScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM);
        IItem currentSerializedItem = null;
        IDataModel exchangeItem = (IDataModel) getScopedValue(ValueKeys.SELECTED_EXCHANGE_ITEM);
        boolean isReturn = false;

        if (currentLine != null) {
            currentSerializedItem = currentLine.getItem();
            if (currentLine.getReturn()) {
                isReturn = true;
            }
        }

        if (kitItem != null) {
            currentSerializedItem = kitItem;
        }

        // An exchange item has the last say; other exchange model types leave the earlier choice
        // in place.
        if (exchangeItem != null) {
            if (exchangeItem instanceof ISaleReturnLineItem) {
                currentSerializedItem = ((ISaleReturnLineItem) exchangeItem).getItem();
            } else if (exchangeItem instanceof IKitComponentModifier) {
                // A kit component modifier carries only a component id, so its item is looked up
                // by that id.
                currentSerializedItem = ItemLocator.getLocator().lookupItem(((IKitComponentModifier) exchangeItem).getComponentItemId());
            }
        }

        // The customer won't have this item in his/her possession if we are in a return operation
        // and therefore we don't want to do serial inventory checks.
        // Also bypass the check if the location is movement pending.
        if (locationData != null && !isReturn && _sysConfig.validateItemSerialNumber()) {
            // Compared against the location id, not the bucket id passed to the lookup.
            boolean checkSerialInventory = !"MOVEMENT_PENDING".equals(locationData.getInvLocationId());

            if (checkSerialInventory) {
                boolean serialNbrExists = _invLookupHelper.isSerialNumberValidForOutgoing(currentSerializedItem,
                        serialNumber,
                        _stationState.getRetailLocationId(),
                        locationData.getBucketId());
                if (!serialNbrExists) {
                    result = SimpleValidationResult.getFailed("_invalidSerialNumberUnmatched");
                }
            }
        }

        return result;
    }
}
