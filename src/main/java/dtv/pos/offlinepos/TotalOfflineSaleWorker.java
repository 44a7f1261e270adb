package dtv.pos.offlinepos;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.pricing.RetailTransactionTotalCalculator;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import javax.inject.Inject;

/**
 * Totals the converted offline sale with the sale's total calculator alone, so that it carries the amount tendered
 * of its tender lines as a sale of the register does. The sale's other calculators do not run over it (no
 * transaction manager is made for it): they would price its items anew, while its lines keep the offline amounts.
 */
public class TotalOfflineSaleWorker extends AbstractWorker {
    @Inject private RetailTransactionTotalCalculator _totalCalculator;
    @Inject private TransactionScope _transactionScope;

    /**
     * Performs the work of this class.
     */
    @Override
    protected void performWorkImpl() {
        IRetailTransaction trans = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // no sale when the offline data could not be read (the conversion made none)
        if (trans != null) {
            _totalCalculator.handleLineItemEvent(
                    trans.getRetailTransactionLineItems().toArray(new IRetailTransactionLineItem[0]));
        }
    }
}
