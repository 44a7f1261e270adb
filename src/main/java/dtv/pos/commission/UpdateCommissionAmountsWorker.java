package dtv.pos.commission;

import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Splits each line's commission again at the amount the line is sold for (its quantity or price may have changed
 * after its associates were given).
 */
public class UpdateCommissionAmountsWorker extends AbstractWorker {

    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private CommAssocsHelper _commAssocsHelper;

    @Override
    protected void performWorkImpl() throws Exception {
        if (_transactionScope.getTransaction() instanceof IRetailTransaction trans) {
            for (ISaleReturnLineItem line : trans.getLineItems(ISaleReturnLineItem.class)) {
                if (line.getCommissionModifiers() != null && !line.getCommissionModifiers().isEmpty()) {
                    _commAssocsHelper.addCommissionModifiers(line, line.getCommissionModifiers());
                }
            }
        }
    }
}
