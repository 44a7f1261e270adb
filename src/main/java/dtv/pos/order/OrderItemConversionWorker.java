package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * OrderItemConversionWorker. This worker converts the current sale line as an order line and adds the
 * converted line to the current transaction.
 */
public class OrderItemConversionWorker extends AbstractWorker {

    @Inject
    private TransactionScope _transactionScope;

    @Inject
    private OrderHelper _orderHelper;

    /**
     * Converts the line held under CURRENT_SALE_LINE and adds the result to the transaction. The
     * original sale line is not removed here.
     */
    @Override
    protected void performWorkImpl() throws Exception {
        IPosTransaction trans = _transactionScope.getTransaction();
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // With no current sale line nothing is converted or added.
        if (lineItem != null) {
            ISaleReturnLineItem newLine = _orderHelper.convertOrderLine(lineItem);
            trans.addRetailTransactionLineItem(newLine);
        }
    }
}
