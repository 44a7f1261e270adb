/*
 * Base for workers that need a transaction of a fixed type. getTransaction returns the one already
 * in transaction scope or, if there is none, creates one through TransactionHelper. Before it is
 * returned, a newly created retail transaction takes the tax exemption stored in transaction
 * scope. The retail transaction manager's listeners are then initialized, and each
 * transaction-based content entry has its HTML builder created.
 */
package dtv.pos.register;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.html.ContentInfo;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Worker that ensures the correct transaction exists for the operation.
 *
 */
public abstract class AbstractCreateTransactionAsNeededWorker<T extends IPosTransaction> extends AbstractWorker {
    /**
     * This is set only by the constructor and drives both the scope lookup and the type that is
     * created.
     */
    private TransactionType<T> type_;
    @Inject
    private TransactionScope _transactionScope;
    /**
     * As a Provider, the manager is obtained only when a new retail transaction is set up.
     */
    @Inject
    private Provider<IRetailTransactionManager> _rtlTransMgr;
    @Inject
    private List<ContentInfo> _contentInfo;

    /**
     * Constructor
     * 
     * @param argType The type of transaction we want to create.
     */
    protected AbstractCreateTransactionAsNeededWorker(TransactionType<T> argType) {
        type_ = argType;
    }

    protected T getTransaction() {
        @SuppressWarnings("unchecked")
        T tran = (T) _transactionScope.getTransaction(getTransactionType());
        
        // A transaction already found in scope is returned as it is, without the setup below.
        if (tran == null) {
            tran = (T) TransactionHelper.createTransaction(getTransactionType());
            if (tran instanceof IRetailTransaction) {
                // The exemption already recorded in transaction scope is copied onto the new
                // transaction.
                ITaxExemption exemption = (ITaxExemption) _transactionScope.getValue(TransactionScopeKeys.CURRENT_TRANSACTION_TAX_EXEMPTION);
                ((IRetailTransaction) tran).setTaxExemption(exemption);
                ((IRetailTransactionManager) _rtlTransMgr.get()).initializeListeners();
                // Only transaction-based entries are touched, and the others are left alone.
                for (ContentInfo contentInfo : _contentInfo) {
                    if (contentInfo.isTransactionBased()) {
                        // This get causes the html builder to be created,
                        // which registers it with the pos content change event.
                        contentInfo.getHtmlBuilder();
                    }                    
                }

            }

        }

        return tran;
    }

    protected TransactionType<T> getTransactionType() {
        return type_;
    }
}
