/*
 * Hooks a retail transaction manager into the transaction scope's events: initializeListeners
 * registers two handlers on the scope's event source, each filtered by a name constraint, and
 * destroy removes the same two. A change of current transaction only posts the model OPEN event. A
 * modification of the transaction posts CLOSE, runs the calculators, announces the update on the
 * retail sale transaction and then posts OPEN again. The OPEN post sits in a finally block, so it
 * follows the CLOSE post even when a calculator throws.
 */
package dtv.pos.register;

import dtv.data2.access.ModelEventor;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventConstraint;
import dtv.event.constraint.NameConstraint;
import dtv.event.eventor.DefaultEventor;
import dtv.event.handler.BlockingHandler;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.daocommon.IRetailTransactionManager;

import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RetailTransactionMgrImpl extends BasicTransactionMgr {
    private static final Logger _logger = LogManager.getLogger(RetailTransactionMgrImpl.class);
    /**
     * Each handler gets its own name constraint, so each one is only called for events passing
     * that constraint.
     */
    private static final IEventConstraint _currentTransConstraint = new NameConstraint(TransactionScope.CURRENT_TRANSACTION);
    private static final IEventConstraint _currentTransModifiedConstraint = new NameConstraint(TransactionScope.TRANSACTION_MODIFIED);

    final BlockingHandler _transModifiedHandler_ = new dtv.event.handler.BlockingHandler()
    {
        protected void handle(Event argEvent)
        {
            try
            {
                new DefaultEventor(new EventDescriptor(ModelEventor.class)).post(ModelEventor.CLOSE_EVENT);
                runCalculators();
            }
            catch (Throwable t)
            {
                _logger.error("An exception occurred when running calculators.", t);
                // The throwable is logged and then rethrown, so the failure still leaves the
                // handler, but only after the finally block has run.
                throw t;
            }
            finally
            {
                // Runs on success and on failure alike, and the update event is posted only when a
                // retail sale transaction is present in scope.
                IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
                if (trans != null)
                {
                    new DefaultEventor(trans).post(IRetailTransactionManager.TRANSACTION_UPDATED);
                }
                new DefaultEventor(new EventDescriptor(ModelEventor.class)).post(ModelEventor.OPEN_EVENT);
            }
        }
    };

    private EventHandler _transactionHandler = new EventHandler()
    {
        protected void handle(Event argEvent)
        {
            new DefaultEventor(new EventDescriptor(ModelEventor.class)).post(ModelEventor.OPEN_EVENT);
        }
    };

    @Inject
    private EventManager _eventManager;

    /**
     * Relies on the handler fields still holding the same instances that initializeListeners
     * registered against the same event source.
     */
    @PreDestroy
    public void destroy() {
        _eventManager.deregisterEventHandler(_transactionHandler, _transactionScope
                .getEventSource());
        _eventManager.deregisterEventHandler(_transModifiedHandler_, _transactionScope
                .getEventSource());
    }

    @Override
    public void initializeListeners() {
        _eventManager.registerEventHandler(_transactionHandler,
                _transactionScope.getEventSource(), _currentTransConstraint);
        _eventManager.registerEventHandler(_transModifiedHandler_,
                _transactionScope.getEventSource(), _currentTransModifiedConstraint);

    }
}
