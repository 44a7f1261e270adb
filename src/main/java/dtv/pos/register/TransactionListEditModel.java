package dtv.pos.register;

import dtv.data2.access.IDataModel;
import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventAware;
import dtv.event.constraint.NameConstraint;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.pos.framework.form.EditModelFieldMetadata;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.ui.model.IndirectField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IEditModelFieldMetadata;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.ui.UIServices;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.ILineItemFilter;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Edit model that monitors list of items in a transaction and updates when items are added, removed
 * or changed.
 */
public class TransactionListEditModel extends BasicListEditModel {
    /** Constant <code>TRANSACTION_FIELD_KEY="transaction"</code> */
    public static final String TRANSACTION_FIELD_KEY = "transaction";
    /** Constant <code>TRANSACTION_ID_FIELD_KEY="transactionSequence"</code> */
    public static final String TRANSACTION_ID_FIELD_KEY = "transactionSequence";
    private static final Logger logger_ = LogManager.getLogger(TransactionListEditModel.class);
    /**
     * This metadata is shared by every indirect field read through the transaction; the optional
     * cardinality allows there to be no transaction.
     */
    private static final IEditModelFieldMetadata<IPosTransaction> tranFieldDescr_ = (IEditModelFieldMetadata) new EditModelFieldMetadata(
            TRANSACTION_FIELD_KEY, IPosTransaction.class, 0, ICardinality.OPTIONAL, null, null, null, null, (SecuredObjectID) null);

    /**
     * These are the keys of the fields whose values come through the transaction, in the order
     * they were added.
     */
    private final List<String> transactionFieldKeys_ = new ArrayList<>();

    private final ILineItemFilter lineItemFilter_ = new DefaultLineItemFilter();
    /**
     * This rebuilds the list whenever the watched transaction raises an update event.
     */
    private final EventHandler transactionListener_ = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            updateListItems();
        }
    };
    @Inject
    private EventManager _eventManager;
    /**
     * When the scoped transaction changes, the update listener is moved from the old transaction
     * to the new one, so at most one transaction is watched.
     */
    private final EventHandler newTransactionListener_ = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            if (emTransaction_ != null) {
                // This must run before the field is reassigned, because deregistering uses the
                // current transaction as the event source.
                deregisterTransactionEventHandlers();
            }
            emTransaction_ = (IPosTransaction) argEvent.getBaseEvent().getPayload();
            if (emTransaction_ != null) {
                registerTransactionEventHandlers();
            }
            // The refresh also runs for a null payload, so the list is cleared when the
            // transaction goes away.
            updateListItems();
        }
    };

    protected IPosTransaction emTransaction_;
    /**
     * The selection and item count are kept so the selection moves only when the number of items
     * changes.
     */
    int currentSelection_;
    int currentItemCount_;


    private ValueKey<?> _transactionValueKey;
    @Inject
    private TransactionScope _transactionScope;

    /**
     * <p>
     * Constructor for TransactionListEditModel.
     * </p>
     * 
     * @param argValueKey a {@link ValueKey} object.
     */
    public TransactionListEditModel(ValueKey<? extends IPosTransaction> argValueKey) {
        this(argValueKey, null);
    }

    /**
     * <p>
     * Constructor for TransactionListEditModel.
     * </p>
     * 
     * @param argValueKey a {@link ValueKey} object.
     * @param argDelegate a {@link BasicEditModel} object.
     */
    public TransactionListEditModel(ValueKey<? extends IPosTransaction> argValueKey,
            BasicEditModel argDelegate) {
        super(argDelegate);
        _transactionValueKey = argValueKey;
        addField(TRANSACTION_FIELD_KEY, IPosTransaction.class);
        addTransactionField(TRANSACTION_ID_FIELD_KEY, Long.class);
        // Field state is initialised only after all fields, including the indirect ones, have been
        // added.
        initializeFieldState();
    }

    /**
     * <p>
     * Getter for the field <code>transaction</code>.
     * </p>
     * 
     * @return a {@link IPosTransaction} object.
     */
    public IPosTransaction getTransaction() {
        return emTransaction_;
    }

    @Override
    public void init() {
        // Only events in the transaction scope named by this model's value key are handled, and
        // nothing is received before init runs.
        _eventManager.registerEventHandler(newTransactionListener_, _transactionScope.getEventSource(),
                new NameConstraint(_transactionValueKey));
    }

    /**
     * <p>
     * Setter for the field <code>transaction</code>.
     * </p>
     * 
     * @param newValue a {@link IPosTransaction} object.
     */
    public void setTransaction(IPosTransaction newValue) {
        // ignored
    }

    /**
     * Adds a field whose value is read indirectly from the transaction.
     * 
     * @param argFieldKey the field key
     * @param argFieldDataType the field data type
     */
    protected <T> void addTransactionField(String argFieldKey, Class<T> argFieldDataType) {
        IEditModelField<T> fieldDef =
                IndirectField.makeFieldDef(this, tranFieldDescr_, argFieldKey, argFieldDataType);
        transactionFieldKeys_.add(argFieldKey);
        addField(fieldDef);
    }

    /**
     * De-register event handlers from the current transaction.
     */
    protected void deregisterTransactionEventHandlers() {
        // The current transaction is the event source, so emTransaction_ must still hold the old
        // transaction when this is called.
        _eventManager.deregisterEventHandler(transactionListener_, emTransaction_);
    }

    /**
     * provide the filter to be applied to the objects gotten from the current transaction before
     * they're inserted into the list.
     * 
     * @return the line item filter (change this in extending classes)
     */
    protected ILineItemFilter getLineItemFilter() {
        return lineItemFilter_;
    }

    /**
     * Get the event listener for the transaction.
     * 
     * @return an event listener
     */
    protected IEventAware getTransactionEventListener() {
        return transactionListener_;
    }

    /**
     * Register event handlers to monitor the transaction for changes.
     */
    protected void registerTransactionEventHandlers() {
        // Only TRANSACTION_UPDATED events from the current transaction trigger a refresh.
        _eventManager.registerEventHandler(transactionListener_, emTransaction_,
                IRetailTransactionManager.TRANSACTION_UPDATED.toConstraint());
    }

    /**
     * Extending class can override this method to provide code to modify the list's selection to the
     * given index
     * 
     * @param argSelectionIndex what item in the list should be selected
     */
    protected void setSelection(int argSelectionIndex) {
        getSelectionModel().setSelection(argSelectionIndex);
    }

    /**
     * Extending class can override this method to provide code to update this list's content such
     * as getting the objects from the transaction, filtering them and setting the list's content.
     * This default implementation can be overridden in extending classes.
     */
    protected void updateListItems() {
        // The guard avoids building the message string when info logging is off.
        if (logger_.isInfoEnabled()) {
            logger_.info("DLTEST -- updating list items for " + this);
        }
        if (emTransaction_ == null) {
            logger_.info("DLTEST -- setting to empty list");
            // List changes run through UIServices.invoke; the count is reset so the next non-empty
            // list selects its last item.
            UIServices.invoke(new Runnable() {
                @Override
                public void run() {
                    currentItemCount_ = 0;
                    clear();
                }
            });
        } else {
            // Line items are read and filtered on the calling thread, and only the model update is
            // handed to the UI.
            final List<IRetailTransactionLineItem> tranItems =
                    emTransaction_.getRetailTransactionLineItems();
            final List<? extends IDataModel> displayItems = getLineItemFilter().filter(tranItems);
            if (logger_.isInfoEnabled()) {
                logger_.info(
                        "DLTEST -- setting to list " + displayItems.size() + " FOR " + emTransaction_);
            }
            UIServices.invoke(new Runnable() {
                @Override
                public void run() {
                    getModel().setElements(displayItems);
                    final int itemCount = displayItems.size();
                    if (itemCount > 0) {
                        // The last item is selected only when the count changes; for example,
                        // going from 3 to 4 items selects index 3. An edit that keeps the count
                        // leaves the selection alone.
                        if (itemCount != currentItemCount_) {
                            currentSelection_ = itemCount - 1;
                            currentItemCount_ = itemCount;
                            setSelection(currentSelection_);
                        }
                    } else {
                        // An empty filtered list resets both values, so the next non-empty list
                        // selects its last item.
                        currentSelection_ = 0;
                        currentItemCount_ = 0;
                    }
                }
            });
        }
    }
}
