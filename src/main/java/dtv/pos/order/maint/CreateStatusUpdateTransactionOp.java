package dtv.pos.order.maint;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;

/**
 * A {@link dtv.pos.register.AbstractCreateTransactionAsNeededOp} that works on an order
 * {@link dtv.xst.dao.trn.IPosTransaction}. This op will set the 'ORDER_ID' and 'ORDER_STATUS'
 * properties, and the 'ORDER_REJECT_REASON' property when a reason code was selected, on the
 * transaction and complete it.
 */
public class CreateStatusUpdateTransactionOp
    extends AbstractCreateTransactionAsNeededOp<IPosTransaction> {
    public CreateStatusUpdateTransactionOp() {
        // The transaction is created as type ORDER when none exists yet.
        super(TransactionType.ORDER);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IPosTransaction transaction = getTransaction();

        IOrder modeledOrder = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        IReasonCode reasonCode = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);

        // The order id and status are stored as string properties on the transaction.
        transaction.setStringProperty("ORDER_ID", modeledOrder.getOrderId());
        transaction.setStringProperty("ORDER_STATUS", modeledOrder.getStatusCode());
        // Without a selected reason code, no ORDER_REJECT_REASON property is written.
        if (reasonCode != null) {
            transaction.setStringProperty("ORDER_REJECT_REASON", reasonCode.getReasonCode());
        }
        // The transaction is completed within this op, which always returns a complete response.
        TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);

        return HELPER.completeResponse();
    }
}
