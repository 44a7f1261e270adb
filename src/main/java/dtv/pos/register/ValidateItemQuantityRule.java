package dtv.pos.register;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * <P>
 * The purpose of this rule is to validate the entered item quantity.
 * 
 * 
 */
@SuppressWarnings("nls")
public class ValidateItemQuantityRule extends AbstractValidateItemDimensionRule {

    @Inject
    private TransactionScope _transactionScope;

    /**
     * Retrieves the appropriate entered quantity value from scope, appropriate value will be the
     * one entered if we are processing a ENTERED_ITEM_QUANTITY value or a subtraction of the line
     * quantity and entered quantity if we are processing CURRENT_SALE_LINE as this value has
     * already been propagated to the ENTERED_ITEM_QUANTITY field.
     * 
     * @return BigDecimal
     */
    @Override
    protected BigDecimal getEnteredValue() {
        // A missing entered quantity counts as one.
        BigDecimal enteredQuantity = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY) != null
                                     ? (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY)
                                     : BigDecimal.ONE;

        String itemId = (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        /*
         * We must perform validation including the existing line quantity in the case of a new item
         * entered, however we must exclude this value in the case of changing an existing line.
         */
        BigDecimal currentQuantity = BigDecimal.ZERO;
        // For a newly entered item, the quantity of that item already in the transaction is added.
        // For example, 5 already there plus 1 entered gives 6.
        if (itemId != null) {
            currentQuantity = ItemLocator.getCurrentItemQuantity(_transactionScope.getTransaction(TransactionType.RETAIL_SALE),
                    lineItem.getItemId(),
                    lineItem.getReturn());
        } else {
            // When an existing line is changed, that line's own quantity is removed first. For
            // example, 5 in total with this line at 2, changed to 3, gives 5 - 2 + 3 = 6. A
            // current line is needed in both branches.
            currentQuantity = ItemLocator.getCurrentItemQuantity(_transactionScope.getTransaction(TransactionType.RETAIL_SALE),
                    lineItem.getItemId(),
                    lineItem.getReturn()).subtract(lineItem.getQuantity());
        }

        return currentQuantity.add(enteredQuantity);
    }

    @Override
    protected String getOutOfItemMaxValueMsgTranKey() {
        return "_validatemessage8";
    }

    @Override
    protected String getOutOfItemMinValueMsgTranKey() {
        return "_validatemessage9";
    }

    @Override
    protected String getOutOfMaxDecimalDigitsMsgTranKey() {
        return "_validatemessage38";
    }

    @Override
    protected String getOutOfSystemMaxValueMsgTranKey() {
        return "_validatemessage8";
    }
}
