/*
 * Fills the current sale line in scope with original-transaction details taken from the return
 * manager and from the original sale line in scope. It then stores that line's quantity back under
 * ENTERED_ITEM_QUANTITY. Because isOperationApplicable requires both the line and its quantity to
 * be present, handleOpExec can dereference both.
 */
package dtv.pos.register.returns.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Completes an unverified blind return by filling in the original transaction information on the current line.
 *
 */
public class CompleteUnverifiedBlindReturnOp extends Operation {

    @Inject private ReturnManager _returnMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // This runs first because it may replace the line's quantity with an already entered
        // quantity. The value stored next therefore reflects that update.
        updateOriginalInformation();
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, saleLine.getQuantity());

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        return (saleLine != null) && (saleLine.getQuantity() != null);
    }

    // Set up the other original transaction info on the line item
    protected void updateOriginalInformation() {
        ISaleReturnLineItem newLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        PosTransactionId id = _returnMgr.getCurrentOrigTransactionId();

        // With no current original transaction id, the line's original date, location, sequence
        // and workstation are left as they were.
        if (id != null) {
            newLineItem.setOriginalBusinessDate(id.getBusinessDate());
            newLineItem.setOriginalRetailLocationId(id.getRetailLocationId());
            newLineItem.setOriginalTransactionSequence(id.getTransactionSequence());
            newLineItem.setOriginalWorkstationId(id.getWorkstationId());
        }

        ISaleReturnLineItem origSaleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);

        // The original line sequence and tlog sequence are copied only when an original sale line
        // is in scope.
        if (origSaleLine != null) {
            newLineItem.setOriginalLineItemSequence(origSaleLine.getLineItemSequence());
            newLineItem.setStringProperty("ORIGINAL_TLOG_SEQUENCE",
                    String.valueOf(origSaleLine.getTLogSequence()));
        }

        // The return manager's current return type must be non-null here, because its name() is
        // called directly.
        newLineItem.setReturnTypeCode(_returnMgr.getCurrentReturnType().name());

        // An entered quantity already in scope overrides the line's own quantity.
        if (getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY) != null) {
            newLineItem.setQuantity((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY));
        }

        newLineItem.setSaleReturnLineItemTypeCode(SaleItemType.SALE.getName());
    }

}
