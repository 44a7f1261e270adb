package dtv.pos.pricing.discount;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A class which adds a discount to the System.
 */
public class AddDiscountLineItemToTransactionOp  extends Operation implements IReversibleOp {
	private static Logger logger_ = LogManager.getLogger(AddDiscountLineItemToTransactionOp.class);

    @Inject
    DiscountHelper _discountHelper;

    /**
     * Builds a discount line from values entered earlier in scope and adds it to the retail sale
     * transaction. CURRENT_DISCOUNT_LINE_ITEM records the line so reversal can find it.
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);

        // In a return situation, be sure to reverse the discount amount.
        // However, only do this in the case when the discount is entered by an operator,
        //   which is stored in ENTERED_DISCOUNT_AMOUNT.  In other cases the discount amount
        //   may be calculated, so used the original code that assumes a positive discount amount.
        BigDecimal amount;
        BigDecimal discountAmount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT);
        // When there is a current sale line, this is a line item discount. On a return the entered
        // amount is negated, so 5.00 becomes -5.00. A null amount stays null.
        if (lineItem != null) {
        	// Must not be a group discount, so to keep it simple only handle line item discounts.

        	if ((lineItem.getReturn() && (discountAmount != null))) {
	            amount = discountAmount.negate();
	        } else {
	            amount = discountAmount;
	        }
        } else if (DiscountApplicationMethod.GROUP.matches(discount.getApplicationMethodCode())){
        	// For group discounts on returns, the discount amount and the entered item price
        	// both need negating.
        	BigDecimal newPriceAmount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        	@SuppressWarnings("unchecked")
            List<ISaleReturnLineItem> groupDiscountItems = (List<ISaleReturnLineItem>)getScopedValue(ValueKeys.SELECTED_GROUP_DISCOUNT_ITEMS);
        	// Only the first selected item decides whether the whole group is treated as a return.
        	if ( (groupDiscountItems != null) && (groupDiscountItems.size() > 0) ) {

        		ISaleReturnLineItem sli = groupDiscountItems.get(0);
        		if (sli.getReturn()) {
           		    amount = discountAmount != null ? discountAmount.negate() : null;
           		    if (newPriceAmount != null) {
                        // The negated price replaces the scoped value, so setNewPrice below reads
                        // the negated price.
                        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, newPriceAmount.negate());
                    }
        		} else {
	        		amount = discountAmount;
        		}
	        } else {
                amount = discountAmount;
            }
        } else {
            amount = discountAmount;
        }
        IDiscountLineItem discountLineItem = _discountHelper.createDiscountLineItem(discount);

        discountLineItem.setAmount(amount);
        discountLineItem.setPercent((BigDecimal) getScopedValue(ValueKeys.ENTERED_DISCOUNT_PERCENT));
        discountLineItem.setNewPrice((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE));
        discountLineItem.setNewPriceQuantity((BigDecimal) getScopedValue(ValueKeys.ENTERED_DISCOUNT_QUANTITY));
        // The serial number is stored through EncString as sensitive data.
        discountLineItem.setSerialNumber(EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER)));

        IReasonCode reasonCode = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        // Notes are recorded only together with a reason code.
        if (reasonCode != null) {
            discountLineItem.setDiscountReasonCode(reasonCode.getReasonCode());
            discountLineItem.setDiscountNotes((String) getScopedValue(ValueKeys.ENTERED_COMMENT));
        }

        trans.addRetailTransactionLineItem(discountLineItem);
        setScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, discountLineItem);

        return HELPER.completeResponse();
    }

    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IDiscountLineItem dl = (IDiscountLineItem)getScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM);
        if (dl != null) {
            // Reversal voids the line rather than removing it from the transaction.
            dl.setVoid(true);
        } else {
            // If no line was recorded, reversal only logs and still completes.
            logger_.warn("discount line is null ?!?!?!");
        }

        return HELPER.completeResponse();
    }
}
