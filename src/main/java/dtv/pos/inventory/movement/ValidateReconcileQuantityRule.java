/*
 * Validates a quantity entered to reconcile a selected pending movement from a selected stock
 * location. The quantity must be above zero and no more than what is still to be reconciled. When
 * a location is selected, the quantity plus any amounts already drawn from that location must fit
 * its unit count. Otherwise the configured unavailable-quantity action decides whether the rule
 * fails, asks for an override, or passes.
 */
package dtv.pos.inventory.movement;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ValidateReconcileQuantityRule extends AbstractSecuredValidationRule {

    private static final String
            ALLOW_ACTION = "ALLOW",
            PROHIBIT_ACTION = "PROHIBIT",
            OVERRIDE_ACTION = "OVERRIDE";
    //When this is set true, we use quantityNeedingReconciled. If false we subtract quantityCurrentlyReconciled.
    private boolean _newQuantity = false;

    @Inject
    private FormatterFactory _formatterFactory;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * The text is parsed with Boolean.valueOf, so only "true", in any case, turns the flag on;
     * null or any other text turns it off.
     */
    public void setNewQuantity(String argType) {
        _newQuantity = Boolean.valueOf(argType);
    }

    @Override
    public IValidationResult validate() {

        IValidationResult result = IValidationResult.SUCCESS;

        BigDecimal quantityEntered = (BigDecimal)
                getScopedValue(ValueKeys.QUANTITY_FROM_INV_LOC);


        IInventoryMovementPending pending = (IInventoryMovementPending)
                getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);

        IStockLedger locationData = (IStockLedger)
                getScopedValue(ValueKeys.SELECTED_STOCK_LOCATION);

        String unavailableAction = _sysConfig.getQuantityUnavailableAction();

        // With the flag off, the outstanding amount is net of what is already reconciled; for
        // example 10 needing and 4 reconciled leave 6.
        BigDecimal needingReconciled = _newQuantity ?
                pending.getQuantityNeedingReconciled() :
                pending.getQuantityNeedingReconciled().subtract(pending.getQuantityCurrentlyReconciled());

        // The accepted range is above zero up to and including the outstanding amount; a null,
        // zero, negative or larger entry goes to the failure in the else branch.
        if (quantityEntered != null && quantityEntered.compareTo(BigDecimal.ZERO) > 0
                && quantityEntered.compareTo(needingReconciled) <=0) {
            // Without a selected location, an in-range quantity passes with no stock check.
            if (locationData != null) {

                if (pending.getInventoryTransactionDetail() != null) {
                    // Modifiers whose source is this same location already draw from its stock, so
                    // their quantities are added in; entering 3 with a modifier of 2 against a
                    // unit count of 4 gives 5, which exceeds it.
                    for (IInventoryLocationModifier mod : pending.getInventoryTransactionDetail().getAllInventoryLocationModifiers()) {
                        if (java.util.Objects.equals(mod.getSourceLocationId(), locationData.getInvLocationId())) {
                            quantityEntered = quantityEntered.add(mod.getQuantity());
                        }
                    }
                }
                if (NumberUtils.isGreaterThan(quantityEntered, locationData.getUnitcount())) {
                    // The location's unit count is formatted for display as the available amount
                    // in the message.
                    String quantityArg = _formatterFactory
                            .getDecimalFormatter()
                            .format(locationData.getUnitcount(), OutputContextType.VIEW);

                    // Prohibit fails outright, override returns a result that the rule's privilege
                    // can override, and allow passes; a setting matching none of these leaves the
                    // result at SUCCESS.
                    if (unavailableAction.equals(PROHIBIT_ACTION)) {
                        IFormattable msg = FF.getTranslatable("_quantityNotAvailableInLocation",
                                FF.getLiteral(quantityArg));
                        result = SimpleValidationResult.getFailed(msg);
                    } else if (unavailableAction.equals(OVERRIDE_ACTION)) {
                        IFormattable msg = FF.getTranslatable("_quantityNotAvailableInLocation",
                                FF.getLiteral(quantityArg));

                        result = ValidationResult.getOverridable(msg, getPrivilege());
                    } else if (unavailableAction.equals(ALLOW_ACTION)) {
                        result = IValidationResult.SUCCESS;
                    }
                }

            }
        } else {
            result = SimpleValidationResult.getFailed("_movementPendingNotWhatNeedsReconciled");
        }//end if quantity OK

        return result;
    }//validate
}
