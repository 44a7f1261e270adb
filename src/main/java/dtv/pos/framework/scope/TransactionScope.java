package dtv.pos.framework.scope;

import dtv.data2.access.AbstractObjectId;
import dtv.data2.access.DataFactory;
import dtv.data2.access.query.QueryRequest;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.iframework.ITransactionType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItemChild;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The current transaction and the values that live as long as it: they are cleared when the
 * transaction is taken out of the scope, not when another takes its place within the same job (and,
 * while no transaction is current, when the jobs have ended).
 * Every change to the current transaction or its lines is posted again as
 * {@link #TRANSACTION_MODIFIED} (payload: the change event) from the scope; the changes an op makes, once
 * after the op (the calculators then see all of them).
 */
public class TransactionScope extends AbstractScope {

    private static final Logger logger_ = LogManager.getLogger(TransactionScope.class);

    /** The current transaction; its change event has the transaction as payload. */
    public static final ValueKey<IPosTransaction> CURRENT_TRANSACTION =
            new ValueKey<>(IPosTransaction.class, "CURRENT_TRANSACTION");
    /** Posted when the current transaction or one of its lines changed. */
    public static final EventEnum TRANSACTION_MODIFIED = new EventEnum("current transaction modified");

    private final EventHandler _modelHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            IPosTransaction tran = getTransaction();
            if (tran != null && isPartOf(argEvent.getSource(), tran)) {
                if (_held.get() != null) {
                    _held.set(argEvent);
                }
                else {
                    new DefaultEventor(TransactionScope.this).post(TRANSACTION_MODIFIED, argEvent);
                }
            }
        }
    };
    /* The current transaction's key as it came into the scope: its copy in temporary storage is kept under it. */
    private AbstractObjectId _copyKey;
    /* While an op runs on this thread: its last change of the current transaction (HOLDING while none). */
    private final ThreadLocal<Object> _held = new ThreadLocal<>();
    private static final Object HOLDING = new Object();

    /** Listens to the changes of all models. */
    public TransactionScope() {
        EventManager.getInstance().registerEventHandler(_modelHandler, new EventDescriptor(EventDescriptor.PRIVILEGED));
    }

    @Override
    public <T> void setValue(ValueKey<T> argKey, T argValue) {
        if (CURRENT_TRANSACTION.equals(argKey) && argValue != getTransaction()) {
            leave();
            _copyKey = (argValue == null) ? null : (AbstractObjectId) ((IPosTransaction) argValue).getObjectId();
        }
        super.setValue(argKey, argValue);
    }

    @Override
    public void clearValue(ValueKey<?> argKey) {
        if (CURRENT_TRANSACTION.equals(argKey)) {
            leave();
            _copyKey = null;
            clearAll();
            // the transaction's lifetime ends, also that of a job that made none: what the job's ops kept
            // for its transaction (the current order, account...) goes
            new DefaultEventor(this).post(CURRENT_TRANSACTION, null);
        }
        else {
            super.clearValue(argKey);
        }
    }

    /*
     * The current transaction leaves the scope (a job left or made anew, or another transaction in its place): a
     * transaction left unended keeps no copy in temporary storage, which the next start would cancel as an orphan;
     * nor does the key it came in with, where its key has changed since (an offline register's sale takes that
     * register's number): the transaction of that key never ends.
     */
    private void leave() {
        IPosTransaction tran = getTransaction();
        if (tran == null) {
            return;
        }
        AbstractObjectId key = (AbstractObjectId) tran.getObjectId();
        if (!isTransactionEnded()) {
            removeCopy(key);
        }
        if (_copyKey != null && !_copyKey.equals(key)) {
            removeCopy(_copyKey);
        }
    }

    private static void removeCopy(AbstractObjectId argKey) {
        Map<String, Object> params = new HashMap<>();
        for (String name : argKey.getKeyNames()) {
            params.put("arg" + name, argKey.getKeyValue(name));
        }
        try {
            DataFactory.makePersistent(new QueryRequest("DELETE_TEMP_TRAN_RECORD", params));
        }
        catch (RuntimeException ex) {
            logger_.error("{}: its copy in temporary storage could not be removed", argKey, ex);
        }
    }

    /** Holds back the notices of the changes made on this thread (by an op) until {@link #postHeld()}. */
    public void hold() {
        _held.set(HOLDING);
    }

    /** Posts the last change held back since {@link #hold()} as one {@link #TRANSACTION_MODIFIED}. */
    public void postHeld() {
        Object change = _held.get();
        _held.remove();
        if (change instanceof Event && getTransaction() != null) {
            new DefaultEventor(this).post(TRANSACTION_MODIFIED, change);
        }
    }

    /** @return the current transaction, or null */
    public IPosTransaction getTransaction() {
        return getValue(CURRENT_TRANSACTION);
    }

    /** @return true if the current transaction has ended (completed, cancelled, suspended...: its status is no longer NEW) */
    public boolean isTransactionEnded() {
        IPosTransaction tran = getTransaction();
        return tran != null && tran.getTransactionStatusCode() != null
                && TransactionStatus.forName(tran.getTransactionStatusCode()) != TransactionStatus.NEW;
    }

    /**
     * @param argType a transaction type
     * @return the current transaction if it is of the type (TENDER_CONTROL: also a tender exchange), else null
     */
    @SuppressWarnings("unchecked")
    public <T extends IPosTransaction> T getTransaction(ITransactionType<T> argType) {
        IPosTransaction tran = getTransaction();
        return (tran != null && (argType.getName().equals(tran.getTransactionTypeCode())
                || argType == TransactionType.TENDER_CONTROL)
                && argType.getInterfaceClass().isInstance(tran)) ? (T) tran : null;
    }

    private static boolean isPartOf(Object argSource, IPosTransaction argTran) {
        Object source = argSource;
        if (source instanceof ISaleReturnLineItemChild) {
            source = ((ISaleReturnLineItemChild) source).getParentLine();
        }
        if (source instanceof IRetailTransactionLineItem) {
            source = ((IRetailTransactionLineItem) source).getParentTransaction();
        }
        return source == argTran;
    }
}
