/*
 * Checks that the quantity or weight entered for a return does not exceed what the original sale
 * line still has available. On failure the message names the item when nothing is left, or names
 * the maximum quantity otherwise. validate only combines the results of getLineItem and
 * getReturnQty, which subclasses override to change where the line and the quantity come from.
 * When a privilege type is configured, a failure becomes overridable instead of final.
 */
package dtv.pos.register.returns.verification;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.hardware.events.ItemWeightScanEvent;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.stream.Stream;

public class ValidateAllowItemReturnInputQtyRule extends AbstractSecuredValidationRule {

    @Override
    public IValidationResult validate() {

        IFormattable errorMessage;
        ISaleReturnLineItem lineItem = getLineItem();
        BigDecimal returnQty = getReturnQty();
        IValidationResult res;

        // With no line or no entered quantity the rule fails without a message.
        if (lineItem == null || returnQty == null) {
            return SimpleValidationResult.getFailed();
        }

        BigDecimal newQuantityAvailableForReturn = lineItem.getQuantityAvailableForReturn();
        int scale = lineItem.getItem().getOptions().getQtyScale();


        // Rounding to the item's quantity scale (HALF_EVEN) is used only for the sign test, while
        // the comparison uses the unrounded value. For example, -0.4 at scale 0 rounds to zero and
        // passes the sign test, but any positive entry still exceeds -0.4 and fails.
        if (!NumberUtils.isNegative(newQuantityAvailableForReturn.setScale(scale, RoundingMode.HALF_EVEN)) && returnQty.compareTo
                (newQuantityAvailableForReturn) <= 0) {
            res = IValidationResult.SUCCESS;
        } else {

            // Nothing is left to return, so the message names the item rather than a maximum.
            if (NumberUtils.isZeroOrNull(newQuantityAvailableForReturn)) {

                errorMessage =
                        FF.getTranslatable("_validatemessage4", FF.getSimpleFormattable(lineItem.getItemId()));

            } else {
                // A negative available quantity is shown as zero so the message never offers a
                // negative maximum.
                if (newQuantityAvailableForReturn.compareTo(BigDecimal.ZERO) < 0) {
                    newQuantityAvailableForReturn = BigDecimal.ZERO;
                }
                IFormattable maxQty = FF.getSimpleFormattable(newQuantityAvailableForReturn, FormatterType.DECIMAL);
                errorMessage = FF.getTranslatable("_validatemessage4a", maxQty);

                // Another line of the same item with quantity still available gets its own
                // wording, since the maximum here applies to this line only.
                if (hasMoreLinesWithSameItemId(lineItem.getItemId())) {
                    errorMessage = FF.getTranslatable("_validatemessage4b", maxQty);
                }
            }

            // With a privilege type set, the failure can be overridden by that privilege;
            // otherwise it is final.
            if (getPrivilegeType() != null) {
                res = ValidationResult.getOverridable(errorMessage, getPrivilege());
            } else {
                res = SimpleValidationResult.getFailed(errorMessage);
            }
        }

        return res;
    }

    protected ISaleReturnLineItem getLineItem() {
        return getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
    }

    protected BigDecimal getReturnQty() {
        // Weight-scan input is checked against the entered weight, and all other input against the
        // entered quantity.
        return getScopedValue(ValueKeys.INPUT_EVENT) instanceof ItemWeightScanEvent ? (BigDecimal) getScopedValue(ValueKeys
                .ENTERED_ITEM_WEIGHT) :
                (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
    }

    protected boolean hasMoreLinesWithSameItemId(String argItemId) {

        // Counts every sale/return line in the current original transaction with this item id and
        // a positive available quantity, including the line being validated. Lines of 1 and 3
        // available give a count of 2, which returns true.
        List<ISaleReturnLineItem> lineItems = ((IRetailTransaction) getScopedValue(ValueKeys
                .CURRENT_ORIGINAL_TRANSACTION)).getLineItems
                (ISaleReturnLineItem.class);

        Stream<ISaleReturnLineItem> sameItemIdlineItems = lineItems.stream().filter(l -> l
                .getItemId().equals(argItemId) && l.getQuantityAvailableForReturn()
                .compareTo(BigDecimal.ZERO) > 0);

        if (sameItemIdlineItems.count() > 1) {
            return true;
        }

        return false;
    }
}
