package dtv.pos.framework.ui.listview;

import dtv.pos.framework.scope.TransactionScope;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * The element drawn by the header of a transaction list: its columns read the current transaction.
 */
public class TransactionColumnHeaderModel {

    @Inject
    private TransactionScope _transactionScope;

    /** Makes the header model. */
    public TransactionColumnHeaderModel() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /** @return the current transaction, or null */
    public IPosTransaction getTransaction() {
        return (_transactionScope == null) ? null : _transactionScope.getTransaction();
    }

    /** @return the sequence of the current transaction, or null */
    public Long getTransactionSequence() {
        IPosTransaction trans = getTransaction();
        return (trans == null) ? null : trans.getTransactionSequence();
    }
}
