/*
 * Replaces the commission modifiers on the current sale line with ones built from the selected
 * employees, then posts the line's resulting modifiers in a commissions-changed event.
 */
package dtv.pos.commission;

import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class UpdateCommModifierOp extends CreateModifiersFromSelectedEmployeesOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        ISaleReturnLineItem saleLine = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Cleared before super.handleOpExec runs, so the old modifiers are dropped whatever the
        // parent op does; the event then carries whatever the line holds afterwards.
        saleLine.setCommissionModifiers(null);
        IOpResponse response = super.handleOpExec(argEvent);

        DefaultEventor eventor = new DefaultEventor(CommAssocsHelper.LINE_ITEM_COMMISSIONS_CHANGED_DESCRIPTOR);
        eventor.post(CommAssocsHelper.LINE_ITEM_COMMISSIONS_CHANGED_EVENT, saleLine.getCommissionModifiers());

        return response;
    }
}
