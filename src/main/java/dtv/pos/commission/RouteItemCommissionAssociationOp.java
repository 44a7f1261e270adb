/*
 * Picks which commission chain runs for the current sale line. Monetary lines go to the default
 * chain, and items flagged to disallow commission complete with no chain. When per-item prompting
 * is on, the item prompt chain runs; otherwise the default chain runs. Under per-item prompting,
 * an attached item instead copies its parent line's associates into scope and takes the default
 * chain.
 */
package dtv.pos.commission;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.itm.IAttachedItems;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation which routes the flow of the register to either the item commissioned associates
 * chain or the item default commissioned associates chain, depending on the item and the
 * configuration.
 * 
 * <pre>operation params:
 * none</pre>
 * 
 * <pre>property params:
 * none</pre>
 * 
 * <pre>scope scope params:
 * current_sale_line [I]</pre>
 * 
 * <pre>scope returns:
 * selected_commissioned_assocs [O,M]</pre>
 * 
 */
public class RouteItemCommissionAssociationOp
        extends Operation {

    private static final OpChainKey ITEM_COMMISSIONS_CHAIN =
            OpChainKey.valueOf("ITEM_COMMISSIONED_ASSOCIATES");
    private static final OpChainKey ITEM_DEFAULT_COMMISSIONS_CHAIN =
            OpChainKey.valueOf("ITEM_DEFAULT_COMMISSIONED_ASSOCIATES");

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;

        IItem item = getItem();
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // The monetary check comes first, so such lines take the default chain before the item's
        // disallow flag is read.
        if (ItemLocator.isMonetary(saleLine)) {
            response = HELPER.getCompleteStackChainResponse(ITEM_DEFAULT_COMMISSIONS_CHAIN);
        } else if (item.getOptions().getDisallowCommission()) {
            response = HELPER.completeResponse();
        } else if (_sysConfig.getPromptForCommissionedAssociatesPerItem()) {
            OpChainKey chainToRun = ITEM_COMMISSIONS_CHAIN;

            // An attached item is not prompted for; its parent line's employees are copied into
            // the selection so the default chain can apply them.
            IAttachedItems attachedItem =
                    (IAttachedItems) getScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM);
            boolean isAttachedItem = attachedItem != null;
            if (isAttachedItem) {
                chainToRun = ITEM_DEFAULT_COMMISSIONS_CHAIN;
                ISaleReturnLineItem parentLine = (ISaleReturnLineItem) getScopedValue(
                        ValueKeys.ATTACHED_ITEM_PARENT_LINE);
                List<IEmployee> parentEmployees = new ArrayList<>();
                // Each of the parent's modifiers is resolved to an employee by party id and added
                // in the parent's order.
                for (ICommissionModifier commMod : parentLine.getCommissionModifiers()) {
                    IEmployee employee =
                            IEmployeeHelper.getEmployeeByPartyId(commMod.getEmployeePartyId());
                    parentEmployees.add(employee);
                }
                setScopedValue(ValueKeys.SELECTED_COMMISSIONED_ASSOCS, parentEmployees);
            }

            response = HELPER.getCompleteStackChainResponse(chainToRun);
        } else {
            // Covers items that allow commission and are not monetary when per-item prompting is
            // off.
            response = HELPER.getCompleteStackChainResponse(ITEM_DEFAULT_COMMISSIONS_CHAIN);
        }

        return response;
    }

    protected IItem getItem() {
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Returns null when no sale line is in scope.
        return saleLine != null ? saleLine.getItem() : null;
    }

}
