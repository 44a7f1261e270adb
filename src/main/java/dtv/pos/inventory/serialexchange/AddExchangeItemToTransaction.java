package dtv.pos.inventory.serialexchange;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionExchangeLineItem;

/**
 * Operation which adds the current exchange item information to the current
 * transaction.
 */
public class AddExchangeItemToTransaction extends Operation {

    /**
     * Expects CURRENT_EXCHANGE_ITEM_INFO in scope. The type code is set before the line is added,
     * so the line enters the transaction already marked as an exchange line.
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IRetailTransactionExchangeLineItem exchangeItemInfo =
                (IRetailTransactionExchangeLineItem) getScopedValue(ValueKeys.CURRENT_EXCHANGE_ITEM_INFO);

        IRetailTransaction retailTransaction = (IRetailTransaction) _transactionScope.getTransaction();

        // Set the lineItemType to EXCHANGE
        exchangeItemInfo.setLineItemTypeCode(LineItemType.EXCHANGE.getName());

        // Add Line Item to the transaction.
        retailTransaction.addRetailTransactionLineItem(exchangeItemInfo);

        return HELPER.completeResponse();

    }
}
