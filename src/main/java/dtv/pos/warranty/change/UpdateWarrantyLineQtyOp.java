/*
 * Makes the current warranty line's quantity match its covered line's quantity, and keeps the old
 * quantity in oldQty_ so that reversal can put it back. It applies only while the covered line's
 * transaction exists and its status is not COMPLETE (compared ignoring case), both lines are
 * non-void, and the covered line still has a non-zero quantity available for return.
 */
package dtv.pos.warranty.change;

import dtv.data2.access.ModelEventor;
import dtv.event.EventDescriptor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * This operation is responsible for updating the warranty line quantity.
 */
public class UpdateWarrantyLineQtyOp extends Operation implements IReversibleOp {

    //instance variable to save changing data during transaction
    private BigDecimal oldQty_;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWarrantyLineItem warrantyLine = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        ISaleReturnLineItem coveredLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        // A model open event is posted before the quantity is changed.
        new DefaultEventor(new EventDescriptor(ModelEventor.class)).post(ModelEventor.OPEN_EVENT);
        // Store current value and then change with new values.
        oldQty_ = warrantyLine.getQuantity();
        // For example, a warranty line of quantity 1 covering a line of quantity 3 becomes 3, and
        // oldQty_ holds 1.
        warrantyLine.setQuantity(coveredLine.getQuantity());
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        // Restores the value saved by handleOpExec on this same instance. If exec never ran here,
        // oldQty_ is still null.
        warrantyLineItem.setQuantity(oldQty_);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        boolean applicable = false;
        IWarrantyLineItem warrantyLine = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        ISaleReturnLineItem coveredLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        // A missing covered line gives a null transaction, which makes the operation inapplicable.
        IPosTransaction coveredTransaction = coveredLine != null ? coveredLine.getParentTransaction() : null;

        // Applicable only if the covered line's transaction is not COMPLETE
        if (coveredTransaction != null &&
                !StringUtils.equalsIgnoreCase(TransactionStatus.COMPLETE.getName(), coveredTransaction.getTransactionStatusCode())) {
            // Both lines must be non-void. A null or zero return quantity on the covered line also
            // blocks the update.
            applicable = warrantyLine != null && !warrantyLine.getVoid() && coveredLine != null && !coveredLine.getVoid()
                    && !NumberUtils.isZeroOrNull(coveredLine.getQuantityAvailableForReturn());
        }

        return applicable;
    }
}
