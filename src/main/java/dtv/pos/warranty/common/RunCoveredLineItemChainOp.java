package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Operation runs a configured chain on a warranty line item only when a covered line item is available and the current
 * IWarrantyItem is not <code>null</code>.
 */
public class RunCoveredLineItemChainOp extends RunWarrantyItemChainOp {

    /**
     * This operation is only performed if the current warranty item is not <code>null</code> and
     * the covered line item is not <code>null</code>.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem coveredLineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        // The covered line is checked first. The base class then requires a warranty item for the
        // current warranty line.
        return coveredLineItem != null && super.isOperationApplicable();
    }
}
