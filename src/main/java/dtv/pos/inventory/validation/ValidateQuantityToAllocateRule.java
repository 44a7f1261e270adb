/*
 * Checks a quantity entered for allocation against two limits: the quantity still to allocate on
 * the current inventoried line item, and the unit count of the selected stock location. All inputs
 * are scoped values, and getQuantityToAllocate supplies the first limit to validate. When the
 * location's unit count is exceeded, the configured quantity-unavailable action decides the
 * result. That action can fail the check, make it overridable under this secured rule's privilege,
 * or let it pass.
 */
package dtv.pos.inventory.validation;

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
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ValidateQuantityToAllocateRule extends AbstractSecuredValidationRule {

    /**
     * These are the recognized values of the configured quantity-unavailable action; any other
     * value leaves a location shortfall with a SUCCESS result.
     */
    private static final String ALLOW_ACTION = "ALLOW";
    private static final String PROHIBIT_ACTION = "PROHIBIT";
    private static final String OVERRIDE_ACTION = "OVERRIDE";

    @Inject private SysConfigAccessor _sysConfig;

    public ValidateQuantityToAllocateRule() {
    }

    /**
     * Reads the line item from scope on every call, so the limit reflects whichever line is
     * current when validate runs; it expects that line item to be present.
     */
    public BigDecimal getQuantityToAllocate() {
        IInventoriedLineItem item = (IInventoriedLineItem) getScopedValue(
                ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);
        return item.getQuantityToAllocate();
    }

    @Override
    public IValidationResult validate() {
        // Stays SUCCESS unless a branch below replaces it, which includes the cases where no
        // location is selected or the configured action matches none of the constants.
        IValidationResult result = IValidationResult.SUCCESS;

        BigDecimal quantityEntered = (BigDecimal) getScopedValue(ValueKeys.QUANTITY_FROM_INV_LOC);
        IStockLedger locationData =
                (IStockLedger) getScopedValue(ValueKeys.SELECTED_STOCK_LOCATION);
        IInventoriedLineItem item =
                (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);
        String unavailableAction = _sysConfig.getQuantityUnavailableAction();

        // Null and zero both fail with the invalid-quantity message; compareTo is used so that
        // 0.00 also counts as zero, which BigDecimal.equals would not treat as equal to ZERO.
        if (quantityEntered != null && quantityEntered.compareTo(BigDecimal.ZERO) != 0) {
            // Example: with 5 left to allocate, entering 6 fails with the exceeded message, and
            // the location check is never reached.
            if (quantityEntered.compareTo(getQuantityToAllocate()) > 0) {
                result = SimpleValidationResult.getFailed("_quantityToAllocateExceeded");
            } else {
                if (locationData != null) {
                    if (item != null && !item.getAllInventoryLocationModifiers().isEmpty()) {
                        // Copies the line's modifiers into a new list, so the loop below walks a
                        // separate snapshot.
                        List<? extends IInventoryLocationModifier> allMods =
                                new ArrayList<>(item.getAllInventoryLocationModifiers());

                        // Modifiers present in this scoped list are skipped in the sum, so only
                        // the line's other modifiers are added to the entry.
                        List<? extends IInventoryLocationModifier> oldMods =
                                (List<? extends IInventoryLocationModifier>) getScopedValue(
                                        ValueKeys.INVENTORY_LOCATION_MODIFIER_LIST);

                        // Adds the quantity of each modifier not in the scoped list that draws
                        // from the selected location. Example: entering 3 with such a modifier of
                        // 4 gives 7, which exceeds a unit count of 6.
                        for (IInventoryLocationModifier mod : allMods) {
                            if (!oldMods.contains(mod) && mod.getSourceLocationId() ==
                                    locationData.getInvLocationId()) {
                                quantityEntered = quantityEntered.add(mod.getQuantity());
                            }
                        }
                    }

                    if (NumberUtils.isGreaterThan(quantityEntered, locationData.getUnitcount())) {
                        // The location's unit count is formatted for display and passed as the
                        // literal argument of the not-available message.
                        String quantityArg = FormatterFactory.getInstance().getDecimalFormatter()
                                .format(locationData.getUnitcount(), OutputContextType.VIEW);

                        if (unavailableAction.equals(PROHIBIT_ACTION)) {
                            IFormattable msg = FF.getTranslatable("_quantityNotAvailableInLocation",
                                    FF.getLiteral(quantityArg));
                            result = SimpleValidationResult.getFailed(msg);
                        } else if (unavailableAction.equals(OVERRIDE_ACTION)) {
                            IFormattable msg = FF.getTranslatable("_quantityNotAvailableInLocation",
                                    FF.getLiteral(quantityArg));
                            // OVERRIDE uses the same message as PROHIBIT but returns an
                            // overridable result tied to this rule's privilege, so a user holding
                            // that privilege can proceed.
                            result = ValidationResult.getOverridable(msg, getPrivilege());
                        } else if (unavailableAction.equals(ALLOW_ACTION)) {
                            result = IValidationResult.SUCCESS;
                        }
                    }
                }
            }
        } else {
            result = SimpleValidationResult.getFailed("_inventoryInvalidQuantityMessage");
        }
        return result;
    }

}
