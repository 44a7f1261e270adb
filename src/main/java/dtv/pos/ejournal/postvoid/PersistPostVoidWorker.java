/*
 * Persists the post-void transaction held in the transaction scope with a COMPLETE status, through
 * the base persist worker. After that transaction is saved, afterPersistence gathers the customer
 * accounts tied to it and saves them in a separate persistables bag.
 */
package dtv.pos.ejournal.postvoid;

import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.PersistablesBag;
import dtv.pos.framework.op.AbstractPersistTransactionWorker;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.IPersistablesBag;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Collection;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A worker for persisting the post void transaction object.
 * 
 */
public class PersistPostVoidWorker extends AbstractPersistTransactionWorker {
    private static final Logger logger_ = LogManager.getLogger(PersistPostVoidWorker.class);

    @Inject
    private TransactionScope _transactionScope;

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public void afterPersistence(IPosTransaction trans) {
        Collection<? extends ICustomerAccount> custAccounts = _accountHelper.retrieveAccounts(trans);
        // With a null or empty account collection, nothing extra is persisted.
        if (custAccounts != null && !custAccounts.isEmpty()) {
            if (logger_.isDebugEnabled()) {
                logger_.debug("Adding customer item accounts to persistables bag: " + custAccounts);
            }
            IPersistablesBag bag = new PersistablesBag();
            bag.addAllObjects(custAccounts);
            try {
                // A failure here is logged and rethrown as OpExecutionException, so it reaches the
                // caller even though the transaction itself was already saved.
                bag.persist();
            } catch (PersistenceException ex) {
                logger_.error("Exception caught trying to persist customer account data after post voided transaction was persisted.",
                        ex);
                throw new OpExecutionException(ex);
            }
        }
    }

    @Override
    public IPosTransaction getTransactionObject() {
        // Only the POST_VOID transaction in scope is persisted, not the originally selected
        // transaction.
        return _transactionScope.getTransaction(TransactionType.POST_VOID);
    }

    @Override
    public TransactionStatus getTransactionStatus() {
        // The status is fixed whatever the transaction holds.
        return TransactionStatus.COMPLETE;
    }
}
