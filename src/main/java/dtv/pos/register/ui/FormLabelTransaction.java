/*
 * Emphasized form label that refreshes its value whenever the current transaction is set or
 * changes. One handler listens on the form model for transaction-set events, and another listens
 * on the transaction itself. registerEventHandlers attaches both and deregisterEventHandlers
 * removes both. attachChangeHandler keeps the change handler on at most one transaction at a time,
 * tracked in registeredTrans_.
 */
package dtv.pos.register.ui;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.pos.framework.form.component.FormLabelEmphasized;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.UIModelChangeType;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.register.RetailTransactionListModel;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class FormLabelTransaction<T extends IFormModel> extends FormLabelEmphasized<T> {

    @Inject private TransactionScope _transactionScope;
    @Inject private EventManager _eventManager;

    /**
     * The transaction the change handler is currently registered on, or null when it is detached.
     */
    private IPosTransaction registeredTrans_;

    private final EventHandler transactionChangeHandler_ = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            // Any exception while reading the scope's transaction still refreshes the label, using
            // null.
            try {
                IPosTransaction trans = _transactionScope.getTransaction();
                transactionChanged(trans);
            } catch (Exception ex) {
                transactionChanged(null);
            }
        }
    };

    private final EventHandler transactionSetHandler_ = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            Event base = argEvent.getBaseEvent();
            IPosTransaction trans = _transactionScope.getTransaction();
            // On a transaction-list update, the change handler is attached to the current
            // transaction. Deregistering from the previously attached transaction first keeps only one
            // registration.
            if (UIModelChangeType.UPDATED.equals(base.getName())) {
                Object data = base.getPayload();
                if (data instanceof RetailTransactionListModel) {
                    attachChangeHandler(trans);
                }
            }
            try {
                transactionChanged(trans);
            } catch (Exception ex) {
                transactionChanged(null);
            }
        }
    };

    public FormLabelTransaction() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    protected void deregisterEventHandlers(T argModel) {
        super.deregisterEventHandlers(argModel);
        // Passing null detaches the change handler from the transaction it was on.
        this._eventManager.deregisterEventHandler(this.transactionSetHandler_, argModel);
        attachChangeHandler(null);
    }

    @Override
    protected void registerEventHandlers(T argModel) {
        super.registerEventHandlers(argModel);
        this._eventManager.registerEventHandler(this.transactionSetHandler_, argModel);
        // The change handler starts on whatever transaction the scope holds at registration time.
        attachChangeHandler(_transactionScope.getTransaction());
    }

    /**
     * Deregisters from the previous transaction before registering on the new one; passing null
     * only detaches.
     */
    private void attachChangeHandler(IPosTransaction argTrans) {
        if (registeredTrans_ != null) {
            _eventManager.deregisterEventHandler(transactionChangeHandler_, registeredTrans_);
        }
        registeredTrans_ = argTrans;
        if (argTrans != null) {
            _eventManager.registerEventHandler(transactionChangeHandler_, argTrans);
        }
    }

    /**
     * Overridable hook; the base version ignores the argument and re-reads the value through
     * updateComponentValue.
     */
    protected void transactionChanged(IPosTransaction argTransaction) {
        updateComponentValue();
    }
}
