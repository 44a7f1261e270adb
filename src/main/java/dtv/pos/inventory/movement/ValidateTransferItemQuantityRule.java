/*
 * Validates a quantity entered for the current transfer item. Missing, zero and negative
 * quantities always fail. When items that are not in the source may be transferred, no further
 * check is made. Otherwise the resulting transfer quantity is checked against the serialized limit
 * of one and against the item's current quantity, and an excess needs an override unless the item
 * is flagged as not found.
 */
package dtv.pos.inventory.movement;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.query.results.InventoryItemTransferResult;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Validates the quantity of an item entered in for transfer
 */
public class ValidateTransferItemQuantityRule extends AbstractSecuredValidationRule {

    private static final Logger LOG =
            LogManager.getLogger(ValidateTransferItemQuantityRule.class);

    /**
     * When true, the entered quantity replaces the existing transfer quantity; when false, it is
     * added to it.
     */
    private boolean newQuantity_ = false;

    @Inject
    private SysConfigAccessor _sysConfig;

    public void setNewQuantity(boolean argNewQuantity) {
        this.newQuantity_ = argNewQuantity;
    }

    @Override
    public IValidationResult validate() {

        IValidationResult result = IValidationResult.SUCCESS;
        BigDecimal enteredQty = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);

        // The null and non-positive checks come before the configuration check, so they apply even
        // when untracked items are allowed.
        if (enteredQty == null) {
            return SimpleValidationResult.getFailed("_itemTransferInvalidQuantity");
        }
        if (enteredQty.compareTo(BigDecimal.ZERO) <= 0) {
            return SimpleValidationResult.getFailed("_itemTransferQuantityLessThanZero");
        }
        // With this setting on, neither the serialized limit nor the available quantity is
        // checked.
        if(_sysConfig.isItemNotInSourceTransferAllowed()) {
            LOG.debug("ItemNotInSourceTransferAllowed flag is set to true; transfer quantity is not validated");
            return result;
        }

        InventoryItemTransferResult transferItem =
                (InventoryItemTransferResult) getScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM);

        // With the flag off, entering 2 on an item that already has 3 to transfer checks a total
        // of 5.
        BigDecimal transferQty =
                newQuantity_ ? enteredQty : enteredQty.add(transferItem.getTransferQuantity());

        // A serialized item may carry at most one unit in total, and this failure cannot be
        // overridden.
        if (transferItem.isSerializedItem() && transferQty.compareTo(BigDecimal.ONE) > 0) {
            result = SimpleValidationResult.getFailed("_itemTransferInvalidSerializedQuantity");
        } else if (transferQty.compareTo(transferItem.getCurrentQuantity()) > 0) {
            Boolean addItemAnyways = Boolean.FALSE;

            //The not-found flag may be absent; in that case it is treated as false
            if (getScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM_NOT_FOUND) != null) {
                addItemAnyways =
                        (Boolean) getScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM_NOT_FOUND);
            }

            // A quantity above the available one needs an override, unless the item was flagged as not found.
            if (!addItemAnyways) {
                IFormattable message = FF.getTranslatable("_itemTransferQuantityNotAvailable");

                result = ValidationResult.getOverridable(message, getPrivilege());
            }
        }
        return result;
    }

}
