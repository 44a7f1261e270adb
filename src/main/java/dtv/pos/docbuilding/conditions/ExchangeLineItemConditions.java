package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.IRetailTransactionExchangeLineItem;

/**
 * A condition that checks to see if the line is part of an exchange transaction. The condition will
 * return true for any IRetailTransactionExchangeLineItem types.
 */
public class ExchangeLineItemConditions extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // Only the type is checked and no field of the line is read, so a null source or any other
        // type is not met.
        if (argSource instanceof IRetailTransactionExchangeLineItem) {
            return true;
        }

        return false;
    }
}
