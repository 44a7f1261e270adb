package dtv.pos.register.returns.prorate;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;
import java.util.List;

/**
 * The worker takes the current prorated price (ENTERED_ITEM_PRICE scoped value) and adds it as a
 * retail price modifier for the line item.
 *
 */
public class AddRefundProrationModifierToLineItemWorker extends AbstractWorker {

    /**
     * Tests whether this worker should run.
     */
    @Override
    public boolean isApplicable() {
        // Runs only when a price is in scope. CalculateProratedReturnPriceOp clears it when
        // neither proration nor an unverified return applies.
        BigDecimal enteredPrice = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        return enteredPrice != null;
    }

    /**
     * Adds the prorated price as a retail price modifier for the line item.
     */
    @Override
    protected void performWorkImpl() {
        BigDecimal enteredPrice = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        IRetailPriceModifier modifier = null;
        List<IRetailPriceModifier> refundMod = lineItem
                .getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.REFUND_PRORATION
                        .getName());

        // The first existing REFUND_PRORATION modifier is reused, so running again updates it
        // instead of adding a second one.
        boolean isNew = false;
        if (refundMod.isEmpty()) {
            isNew = true;
            modifier = DataFactory.createObject(IRetailPriceModifier.class);
        } else {
            modifier = refundMod.get(0);
        }

        modifier.setAmount(enteredPrice);

        modifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.REFUND_PRORATION
                .getName());

        // From DB perspective, a PriceChangeAmount on a return should be negative
        if (lineItem.getReturn()) {
            // The sign is forced negative whatever the entered sign: 12.50 and -12.50 both store
            // -12.50.
            modifier.setPriceChangeAmount(enteredPrice.abs().negate());
        } else {
            modifier.setPriceChangeAmount(enteredPrice);
        }

        // Only a newly created modifier is attached; a reused one is already on the line.
        if (isNew) {
            lineItem.addRetailPriceModifier(modifier);
        }
    }
}
