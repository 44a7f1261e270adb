package dtv.pos.register.returns;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Date;

/**
 * Condition that is met when a sale/return line item has an original transaction date, as
 * determined by {@link OriginalTransactionDateField}.
 */
public class HasOriginalTransactionDateCondition
        extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof ISaleReturnLineItem) {
            // The field is built with empty settings only to reuse its date lookup.
            OriginalTransactionDateField field =
                new OriginalTransactionDateField(null, null, null, null, 0, null);
            Date date = field.getDate((ISaleReturnLineItem) argSource);
            return date != null;
        }
        // Sources that are not sale/return lines never meet the condition.
        return false;
    }

}
