package dtv.pos.warranty.change;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import javax.inject.Inject;

/**
 * This operation is responsible for setting the ValueKeys.CURRENT_COVERED_LINE_ITEM to be the line item covered by the
 * warranty in order to do operations depending on the CURRENT_COVERED_LINE_ITEM in a change warranty operation.
 */
public class UpdateCoverageOp extends Operation {
    @Inject
    private WarrantyManager _warrantyMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWarrantyLineItem warrantyLine = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        // Later change steps read CURRENT_COVERED_LINE_ITEM, so this lookup must run before them.
        ISaleReturnLineItem coveredLine = _warrantyMgr.getCoveredLineItem(warrantyLine, true);
        setScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM, coveredLine);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        // Skipped when no warranty line is in scope, so the manager is never asked about a null
        // line.
        return warrantyLineItem != null && super.isOperationApplicable();
    }
}
