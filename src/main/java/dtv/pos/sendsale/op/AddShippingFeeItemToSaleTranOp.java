package dtv.pos.sendsale.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AddItemToSaleTranOp;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;

/**
 * Extends the AddItemToSaleTranOp in order to ensure that the scoped fee line item is updated to
 * have an end date/time before it is added to the transaction. The line is only added when a price
 * was entered.
 * 
 */
public class AddShippingFeeItemToSaleTranOp extends AddItemToSaleTranOp {

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem newLineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // The end timestamp is set on every run, even when the line is then dropped.
        newLineItem.setEndDateTimestamp(DateUtils.getNewDate());

        BigDecimal newPrice = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        // With no entered price the fee line is removed from scope rather than added with no
        // amount.
        if (newPrice != null) {
            // Extended amount is the entered unit price times quantity, e.g. 4.50 at quantity 2
            // gives 9.00.
            newLineItem.setExtendedAmount(newPrice.multiply(newLineItem.getQuantity()));
            IPosTransaction trans = _transactionScope.getTransaction();
            trans.addRetailTransactionLineItem(newLineItem);
        } else {
            clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        }

        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        boolean applicable = super.isOperationApplicable();
        if (applicable) {
            ISaleReturnLineItem newLineItem =
                    (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
            // Only non-physical items with the FEE subtype qualify; a null line or a physical item
            // makes the op not applicable.
            if (newLineItem != null
                    && newLineItem.getItem() instanceof INonPhysicalItem
                    && NonPhysicalItemSubType.FEE.matches(((INonPhysicalItem) newLineItem.getItem())
                            .getNonPhysicalItemSubtype())) {
                return true;
            }
        }
        return false;
    }
}
