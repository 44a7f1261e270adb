/*
 * Uses the parent rule's return quantity for weight-scan input and the entered item quantity for
 * all other input. The line lookup and the availability check are inherited unchanged from
 * ValidateReturnVerificationQuantityRule.
 */
package dtv.pos.register.returns.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.hardware.events.ItemWeightScanEvent;

import java.math.BigDecimal;

/**
 * Validates that a SaleReturnLineItem has enough quantity available for return.
 *
 *
 */

public class ValidateReturnVerificationInputQtyRule extends ValidateReturnVerificationQuantityRule {

    @Override
    protected BigDecimal getReturnQty(){

        if(getScopedValue(ValueKeys.INPUT_EVENT) instanceof ItemWeightScanEvent){

            return super.getReturnQty();

        }else{

            return (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);

        }
    }
}
