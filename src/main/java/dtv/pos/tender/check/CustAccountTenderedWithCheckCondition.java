/*
 * Run condition that holds only when the source is a check tender line and at least one item sale
 * line in its parent transaction passes the inherited customer-account-modifier check. Lines are
 * tested in order, and the loop stops at the first pass. A non-check source or a missing parent
 * transaction gives false.
 */
package dtv.pos.tender.check;

import dtv.pos.docbuilding.conditions.ContainsCustAccountModCondition;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.ttr.ICheckTenderLineItem;

import java.util.List;

public class CustAccountTenderedWithCheckCondition extends ContainsCustAccountModCondition {
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean met = false;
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
