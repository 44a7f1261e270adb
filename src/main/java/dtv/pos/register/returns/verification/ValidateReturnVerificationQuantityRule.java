package dtv.pos.register.returns.verification;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

/**
 * Validates the return quantity for the verification flow. The return quantity
 * must
 * 
 * <ul>
 * <li>Be greater than 0</li>
 * <li>If the item is set to force quantity of one, not be greater than one</li>
 * <li>Fit the quantity scale setting of the item</li>
 * </ul>
 * 
 * <p>
 * <b>Data Consumed:</b>
 * <ul>
 * <li>{@link ValueKeys#SELECTED_RETURN_ITEMS}</li>
 * <li>{@link ValueKeys#ORIGINAL_SALE_LINE}</li>
 * </ul>
 *
 */
public class ValidateReturnVerificationQuantityRule extends AbstractValidationRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem lineItem = getLineItem();
        BigDecimal returnQty = getReturnQty();

        // A missing line or quantity fails without a message key.
        if (lineItem == null || returnQty == null) {
            // Nothing to validate without a line and a quantity
            return SimpleValidationResult.getFailed();
        }

        if (NumberUtils.isNonPositive(returnQty)) {
            return SimpleValidationResult.getFailed("_validatemessage40");
        }

        // With no item on the line, no force-one limit applies, and scale 0 allows only whole
        // quantities.
        boolean forceQtyOne = false;
        int scale = 0;
        if (lineItem.getItem() != null) {
            forceQtyOne = lineItem.getItem().getOptions().getForceQuantityOfOne();
            scale = lineItem.getItem().getOptions().getQtyScale();
        }

        if (forceQtyOne && returnQty.compareTo(NumberUtils.ONE) > 0) {
            return SimpleValidationResult.getFailed("_validatemessage39");
        }

        // The quantity is truncated to 10 places, then to the item's scale. Any remainder means
        // too many decimals. With scale 2, 1.234 becomes 1.23 and leaves 0.004, so it fails. With
        // scale 0, 1.5 leaves 0.5 and fails.
        returnQty = returnQty.setScale(10, RoundingMode.DOWN);
        BigDecimal qty1 = returnQty.setScale(scale, RoundingMode.DOWN);
        BigDecimal qty2 = returnQty.subtract(qty1);

        if (qty2.compareTo(NumberUtils.ZERO) != 0) {
            IFormattable arg = FF.getLiteral(scale);
            IFormattable msg = FF.getTranslatable("_validatemessage38", new IFormattable[] {arg});

            return SimpleValidationResult.getFailed(msg);
        }

        return IValidationResult.SUCCESS;
    }

    protected ISaleReturnLineItem getLineItem() {
        return getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
    }

    protected BigDecimal getReturnQty() {
        // Defaults to one. The line's available quantity is used only when select-all is on and
        // the serialised-item check allows it.
        BigDecimal returnQty = BigDecimal.ONE;

        if (getScopedValue(ValueKeys.SELECTED_RETURN_ITEMS).isSelectAll() && isAvailableQtyForSerializedItemToCheckOnReturnAll()
                && getLineItem() != null) {
            returnQty = ((ISaleReturnLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE)).getQuantityAvailableForReturn();
        }
        return returnQty;
    }

    /**
     * True unless serial-number validation against the original transaction is on and the line's
     * item is serialised.
     */
    protected boolean isAvailableQtyForSerializedItemToCheckOnReturnAll() {
        // Return all is not applicable for serialised items, when 'Validate Serial Number and Quantity On Return' (Return All Mode) is ON.
        return !_sysConfig.getValidateReturnSerialNumberAgainstOriginalTrans() || getLineItem() == null || getLineItem().getItem() == null
                ? true
                : !getLineItem().getItem().getSerializedItem();
    }

}
