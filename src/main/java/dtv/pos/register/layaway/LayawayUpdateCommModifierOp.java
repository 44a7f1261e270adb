/*
 * Re-announces the commission modifiers of the current sale line on an open layaway account. The
 * applicability check and the execution step share the current sale line held in scope: execution
 * reads that line directly and only works on it once the check has confirmed it exists.
 */
package dtv.pos.register.layaway;

import dtv.event.eventor.DefaultEventor;
import dtv.pos.commission.CommAssocsHelper;
import dtv.pos.commission.CreateModifiersFromSelectedEmployeesOp;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class LayawayUpdateCommModifierOp extends CreateModifiersFromSelectedEmployeesOp
{
    /** Layaway status - OPEN */
    private String LAYAWAY_STATUS_OPEN = "OPEN";

    @Inject
    private LayawayHelper _layawayHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent)
    {
        ISaleReturnLineItem saleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Posts the line's existing modifiers as a commission-changed event and creates no new
        // ones here, so listeners refresh from the current state.
        DefaultEventor eventor = new DefaultEventor(CommAssocsHelper.LINE_ITEM_COMMISSIONS_CHANGED_DESCRIPTOR);
        eventor.post(CommAssocsHelper.LINE_ITEM_COMMISSIONS_CHANGED_EVENT, saleLine.getCommissionModifiers());
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable()
    {
        // This needs a current layaway account, because a null account would throw here before the
        // sale-line check runs.
        String state = _layawayHelper.getCurrentAccount().getCustAccountStateCode();
        // The account state is matched to "OPEN" without regard to case, so "open" also qualifies.
        return ( getScopedValue(ValueKeys.CURRENT_SALE_LINE) != null && LAYAWAY_STATUS_OPEN.equalsIgnoreCase(state) ) ? true : false;
    }
}
