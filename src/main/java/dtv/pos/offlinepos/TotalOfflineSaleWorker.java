package dtv.pos.offlinepos;

import dtv.pos.common.CommonHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Gives the converted offline sale the amount tendered of its non-void tender lines, summed as the sale's total
 * calculator sums them, so that it carries it as a sale of the register does. Its subtotal and total stay the offline
 * record's total (the conversion sets them); no calculator runs over it (no transaction manager is made for it): they
 * would total it from its lines and price its items anew, while its lines keep the offline amounts.
 */
public class TotalOfflineSaleWorker extends AbstractWorker {
    @Inject private CommonHelper _commonHelper;
    @Inject private TransactionScope _transactionScope;

    /**
     * Performs the work of this class.
     */
    @Override
    protected void performWorkImpl() {
        IRetailTransaction trans = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // no sale when the offline data could not be read (the conversion made none)
        if (trans != null) {
            BigDecimal tendered = BigDecimal.ZERO;
            for (ITenderLineItem line : trans.getLineItems(ITenderLineItem.class)) {
                if (!line.getVoid() && line.getAmount() != null) {
                    tendered = tendered.add(line.getAmount());
                }
            }
            trans.setAmountTendered(_commonHelper.roundCurrency(tendered));
        }
    }
}
