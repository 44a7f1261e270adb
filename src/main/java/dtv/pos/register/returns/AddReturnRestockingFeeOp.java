package dtv.pos.register.returns;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Adds a restocking fee line for the current return line and, if configured, prompts the user with
 * the restocking fee amount.
 * 
 */

public class AddReturnRestockingFeeOp extends Operation {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        ISaleReturnLineItem returnLineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The fee must be read from the returned line's item before CURRENT_SALE_LINE is replaced
        // by the fee line. The item and its options must be present.
        BigDecimal restockingFeeAmount =
                returnLineItem.getItem().getOptions().getRestockingFee();

        IRetailTransaction trans =
                (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);

        // Add the restocking fee line item
        ISaleReturnLineItem newLineItem = ItemLocator.getLocator().addRestockingFee(returnLineItem, trans);

        if (newLineItem != null) {
            // From here on, CURRENT_SALE_LINE is the fee line, not the returned line.
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, newLineItem);
        } else {
            // If no fee line was created, the op stops with an error and the price is left unset.
            return HELPER.errorNotifyResponse();
        }

        // Use the restocking fee amount as entered item price if it does not exceed the
        // returned line's extended amount
        if (restockingFeeAmount.abs().compareTo(returnLineItem.getExtendedAmount().abs()) <= 0) {
            // The comparison uses absolute values, so a fee of 5.00 against a returned extended
            // amount of -30.00 passes.
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, restockingFeeAmount);

            // Prompt user with the restocking fee extended amount if the prompt is turned on
            if (_sysConfig.promptApplyRestockingFeeMessage()) {
                String promptKey = "RESTOCKING_FEE_APPLY_MESSAGE";

                // Calculate restocking fee extended amount (quantity * restocking fee)
                BigDecimal restockingFee = newLineItem.getQuantity().multiply(restockingFeeAmount);
                // For example, quantity 2 and a fee of 5.00 prompt with 10.00, formatted as money.
                IFormattable promptArg = _formattables.getSimpleFormattable(restockingFee, FormatterType.MONEY);
                IFormattable[] promptArgs =
                        new IFormattable[] {promptArg};

                return HELPER.getCompletePromptResponse(promptKey, promptArgs);
            }
        }
        // Restocking fee amount exceeds the returned line's extended amount: set the entered item
        // price to zero and void the restocking fee line
        else {
            // The voided fee line remains in the transaction.
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, NumberUtils.ZERO);
            newLineItem.setVoid(true);
        }

        return HELPER.completeResponse();
    }
}
