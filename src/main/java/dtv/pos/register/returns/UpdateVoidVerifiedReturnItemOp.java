/*
 * When a verified return line is voided, this undoes its effect on the original sale. The original
 * line's returned quantity drops by the voided line's quantity and is floored at zero. The same
 * value goes to the matching line of the original transaction held in scope. updateOrigTransList
 * then counts the non-voided verified return lines in the current transaction that still resolve
 * to that original transaction. If there are none, it removes that transaction from the
 * ReturnManager list, the same list the first lookup searched.
 */
package dtv.pos.register.returns;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.IItemLocator;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.LineItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class UpdateVoidVerifiedReturnItemOp extends Operation {
    @Inject
    private ReturnManager _returnMgr;

    /**
     * @see Operation#handleOpExec(IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<IRetailTransaction> origTrans = _returnMgr.getAllOrigTransaction();
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Only verified returns are linked to an original sale line that can be located and
        // adjusted.
        if (lineItem.getReturn() && ReturnType.VERIFIED.matches(lineItem.getReturnTypeCode())) {
            IItemLocator itemLocator = ItemLocator.getLocator();

            ISaleReturnLineItem origSaleLineItem = itemLocator.getOriginalSaleReturnLineItem(lineItem, origTrans);

            if (origSaleLineItem != null) {
                BigDecimal currentQty = lineItem.getQuantity() == null ? NumberUtils.ZERO : lineItem.getQuantity();
                BigDecimal currentReturnQty = origSaleLineItem.getReturnedQuantity() == null ? NumberUtils.ZERO : origSaleLineItem.getReturnedQuantity();
                BigDecimal newQty = currentReturnQty.subtract(currentQty);
                origSaleLineItem.setReturnedQuantity(newQty.compareTo(NumberUtils.ZERO) < 0 ? NumberUtils.ZERO : newQty);

                updateOrigTransList(origSaleLineItem.getParentTransaction(), lineItem.getParentTransaction());
                
                IRetailTransaction currentTrans = getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
                // The scoped original transaction is updated only when it is the line's parent.
                // Its line is matched by object id, not by reference, and receives the same
                // floored value.
                if (origSaleLineItem.getParentTransaction().equals(currentTrans)) {
                    IRetailTransactionLineItem currentTransLine = currentTrans.getRetailTransactionLineItems().stream()
                            .filter(line -> line.getObjectId().equals(origSaleLineItem.getObjectId())).findAny().orElse(null);
                    if (currentTransLine != null) {
                        ((ISaleReturnLineItem)currentTransLine).setReturnedQuantity(newQty.compareTo(NumberUtils.ZERO) < 0 ? NumberUtils.ZERO : newQty);
                    }
                }

            }
        }
        return HELPER.completeResponse();
    }

    /**
     * Nothing happens when there is no current transaction. Otherwise each non-voided verified
     * item line's original keys are resolved against the ReturnManager list. argOrigTrans is
     * dropped from that list only if no line resolves to it.
     */
    protected void updateOrigTransList(IPosTransaction argOrigTrans, IPosTransaction argCurTrans) {
        if (argCurTrans == null) {
            return;
        }
        int foundCount = 0;
        List<IRetailTransaction> origTrans = _returnMgr.getAllOrigTransaction();
        List<ISaleReturnLineItem> curSaleItems = argCurTrans.getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);
        for (ISaleReturnLineItem saleItem : curSaleItems) {
            if (!saleItem.getVoid() && saleItem.getReturn() && ReturnType.VERIFIED.matches(saleItem.getReturnTypeCode())) {
                IPosTransaction returnTrans = TransactionHelper.searchExistingOriginalReturnTransaction(saleItem.getOriginalBusinessDate(), saleItem.getOriginalTransactionSequence(), saleItem.getOriginalRetailLocationId(),
                        saleItem.getOriginalWorkstationId(), origTrans);
                // Transactions are compared by object id, so separate instances of the same
                // original still match.
                if (returnTrans.getObjectId().equals(argOrigTrans.getObjectId())) {
                    foundCount++;
                }

            }
        }
        if (foundCount == 0) {
            _returnMgr.getAllOrigTransaction().remove(argOrigTrans);
        }
    }
}
