/*
 * Run condition that holds only when the source is a check tender line whose parent transaction
 * has at least one item sale line that the inherited non-physical type check accepts for the
 * credit-payment type. Lines are tested in order, and the loop stops at the first hit. Any other
 * source, or a check with no parent transaction, gives false.
 */
package dtv.pos.tender.check;

import dtv.pos.docbuilding.conditions.NonPhysicalLineItemTypeCondition;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.ttr.ICheckTenderLineItem;

import java.util.List;

public class CreditPaymentTenderedWithCheckCondition extends NonPhysicalLineItemTypeCondition {
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean met = false;
        // The type code is set on every call, ahead of the per-line inherited checks in the loop.
        setNonPhysicalItemTypeCode(NonPhysicalItemType.CREDIT_PAYMENT.getName());
        if (argSource instanceof ICheckTenderLineItem) {
            ICheckTenderLineItem checkItem = (ICheckTenderLineItem) argSource;
            if (checkItem.getParentTransaction() != null) {
                List<ISaleReturnLineItem>
                        saleItems =
                        checkItem.getParentTransaction().getLineItemsByTypeCode(LineItemType.ITEM.getName(),
                                ISaleReturnLineItem.class);
                for (ISaleReturnLineItem item : saleItems) {
                    if (super.conditionMetImpl(item)) {
                        met = true;
                        break;
                    }
                }
            }
        }
        return met;
    }
}
