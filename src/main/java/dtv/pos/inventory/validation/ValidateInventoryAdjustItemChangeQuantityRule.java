/*
 * Builds on ValidateInventoryItemRule for inventory adjustments: a missing or non-positive entered
 * quantity fails outright, an ADD adjustment passes without further checks, and any other action
 * goes to the parent's validation. The class also overrides the parent's message key and available
 * quantity hooks. Both the adjustment action and the bucket come from the INVENTORY_ADJUSTMENT
 * model on the current station.
 */
package dtv.pos.inventory.validation;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.adjustment.InventoryAdjustmentListEditModel;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Validates that the addition of an inventory document line item does not cause an inventory item
 * to go below zero on-hand
 */
public class ValidateInventoryAdjustItemChangeQuantityRule extends ValidateInventoryItemRule {

    /**
     * Resolved on each call so the adjustment model is read from the station that is current at
     * validation time.
     */
    @Inject protected Provider<IModeController> _modeProvider;

    private static final String failedMessageKey_ =
            "_inventoryAdjustmentQuantityVerificationLessDetailMsg";
    @Inject private InventoryLookupHelper _invLookupHelper;

    @Override
    public IValidationResult validate() {
        BigDecimal enteredQuantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        // Null, zero and negative values all fail; e.g. 0 gets the invalid quantity message, while
        // 2 goes on to the action check.
        if (enteredQuantity != null && enteredQuantity.compareTo(BigDecimal.ZERO) > 0) {
            InventoryAdjustmentListEditModel model = (InventoryAdjustmentListEditModel) _modeProvider
                    .get().getStationModel().getModel(ModelKeys.INVENTORY_ADJUSTMENT);
            String reasonCodeAction = model.getAdjustmentAction();
            // Only the exact string "ADD" skips the parent check; a null action or any other
            // action falls through to super.validate().
            if ("ADD".equals(reasonCodeAction)) {
                return IValidationResult.SUCCESS;
            } else {
                return super.validate();
            }
        } else {
            IValidationResult result =
                    SimpleValidationResult.getFailed("_inventoryInvalidQuantityMessage");
            return result;
        }

    }

    @Override
    protected String getErrorMsgKey() {
        return failedMessageKey_;
    }

    @Override
    protected BigDecimal getItemAvailableQuantity(IItem argItem) {
        // The bucket id comes from the adjustment model, so availability is measured for the
        // bucket chosen for this adjustment at the station's retail location.
        InventoryAdjustmentListEditModel adjustmentModel = (InventoryAdjustmentListEditModel) _modeProvider
                .get().getStationModel().getModel(ModelKeys.INVENTORY_ADJUSTMENT);
        BigDecimal itemInventory = _invLookupHelper.getAvailableQuantity(argItem,
                _stationState.getRetailLocationId(), adjustmentModel.getInventoryBucketId());
        return itemInventory;
    }
}
