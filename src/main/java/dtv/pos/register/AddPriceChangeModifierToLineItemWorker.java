/*
 * Builds one retail price modifier from the scoped entered price, selected reason code and
 * comment, and attaches it to the current sale line. The worker applies only when an entered price
 * is in scope.
 */
package dtv.pos.register;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;

/**
 * Create a new RetailPriceModifier and add it to the line item.
 * 
 */
public class AddPriceChangeModifierToLineItemWorker extends AbstractWorker {
    @Override
    protected void performWorkImpl() {
        BigDecimal enteredPrice = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IReasonCode selectedReason = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        String reasonComment = (String) getScopedValue(ValueKeys.ENTERED_COMMENT);

        IRetailPriceModifier modifier = DataFactory.createObject(IRetailPriceModifier.class);
        // Return lines always get a negative change amount, so an entered 5.00 or -5.00 both
        // become -5.00, while sale lines keep the entered sign.
        if (lineItem.getReturn()) {
            modifier.setPriceChangeAmount(enteredPrice.abs().negate());
        }
        else {
            modifier.setPriceChangeAmount(enteredPrice);
        }
        // A selected reason marks the change as a price override and stores its code, and without
        // one it is recorded as a prompted price change with no reason code.
        if (selectedReason != null) {
            modifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PRICE_OVERRIDE.getName());
            modifier.setPriceChangeReasonCode(selectedReason.getReasonCode());
        }
        else {
            modifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
        }
        modifier.setNotes(reasonComment);
        lineItem.addRetailPriceModifier(modifier);
    }

    @Override
    public boolean isApplicable() {
        BigDecimal enteredPrice = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        return enteredPrice != null;
    }
}
