/*
 * Supplies the entered weight and weight-specific message keys to the shared item dimension
 * checks.
 */
package dtv.pos.register;

import dtv.pos.common.ValueKeys;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * <P>
 * This rule performs several item weight related validations.
 * 
 * 
 */
@SuppressWarnings("nls")
public class ValidateItemWeightRule extends AbstractValidateItemDimensionRule {

    /**
     * The weight must be in scope, since setScale on null throws; half-even rounding turns
     * 1.234565 into 1.23456 and 1.234575 into 1.23458.
     */
    @Override
    protected BigDecimal getEnteredValue() {
        // Entered weight is rounded to five decimal places.
        return ((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT)).setScale(5,
                RoundingMode.HALF_EVEN);
    }

    @Override
    protected String getOutOfSystemMaxValueMsgTranKey() {
        // The system-maximum key differs from the item-maximum key below.
        return "_validatemessage65";
    }

    @Override
    protected String getOutOfItemMaxValueMsgTranKey() {
        return "_validatemessage8b";
    }

    @Override
    protected String getOutOfItemMinValueMsgTranKey() {
        return "_validatemessage9b";
    }

    @Override
    protected String getOutOfMaxDecimalDigitsMsgTranKey() {
        return "_validatemessage38b";
    }

}
