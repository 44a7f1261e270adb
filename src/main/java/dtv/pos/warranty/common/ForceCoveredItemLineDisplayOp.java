package dtv.pos.warranty.common;

import dtv.hardware.custdisplay.IDtvCustDisplayDevice;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.warranty.WarrantyHelper;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Operation forces the item covered by warranty to be the current customer display line item. It also clears the
 * value on reverse to revert back to the original line item display.
 */
public class ForceCoveredItemLineDisplayOp extends Operation implements IReversibleOp {
    @Inject
    private WarrantyHelper _warrantyHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem coveredLineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        // Putting the covered line in transaction scope makes the customer display show the
        // covered item.
        _transactionScope.setValue(IDtvCustDisplayDevice.CURRENT_CUST_DISPLAY_LINE_ITEM, coveredLineItem);

        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // The value is cleared rather than restored, so the display goes back to its usual line
        // item.
        _transactionScope.clearValue(IDtvCustDisplayDevice.CURRENT_CUST_DISPLAY_LINE_ITEM);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_COVERED_ITEM);
        ISaleReturnLineItem coveredLineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        // Both keys must hold values. The item checked for eligibility comes from a separate key
        // than the covered line.
        return coveredLineItem != null && _warrantyHelper.isWarrantyEligible(item);
    }
}
