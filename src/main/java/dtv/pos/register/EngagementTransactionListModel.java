/*
 * List model for engagement transactions that adds a customer-name field to the inherited
 * transaction list. It uses RetailTransactionListModel's grouping filter for line items.
 * Registering transaction handlers seeds the name from the current transaction's customer party
 * and subscribes to customer-set and customer-updated events. Deregistering unsubscribes and
 * clears the name. Names are produced by the basic name formatter for view output, and a null
 * customer clears the field.
 */
package dtv.pos.register;

import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.scope.ValueKey;
import dtv.util.StringUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.egt.IEngagementTransaction;
import dtv.xst.dao.egt.impl.EngagementTransactionModel;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.ILineItemFilter;

import javax.inject.Inject;

public class EngagementTransactionListModel extends TransactionListEditModel {
    public static final String CUSTOMER_NAME_FIELD_KEY = "customerName";
    private static final String HEADER_DIVIDER_ICON = "_imageTransactionHeaderDividerIcon";

    @Inject protected TransactionScope _transactionScope;
    @Inject protected EventManager _eventManager;
    private final ILineItemFilter lineItemFilter_;

    private String _customerName;
    private boolean _initialized = false;

    public EngagementTransactionListModel() {
        // The public constructors bind the list to the current transaction in scope.
        this(TransactionScope.CURRENT_TRANSACTION, null);
    }

    public EngagementTransactionListModel(BasicEditModel argDelegate) {
        this(TransactionScope.CURRENT_TRANSACTION, argDelegate);
    }

    protected EngagementTransactionListModel(ValueKey<? extends IPosTransaction> argValueKey) {
        this(argValueKey, null);
    }

    protected EngagementTransactionListModel(ValueKey<? extends IPosTransaction> argValueKey,
            BasicEditModel argDelegate) {
        super(argValueKey, argDelegate);
        // Each instance gets its own grouping filter, which getLineItemFilter returns in place of
        // the inherited one.
        lineItemFilter_ = new RetailTransactionListModel.GroupingFilter();
        addField(CUSTOMER_NAME_FIELD_KEY, String.class, 2);
        // Called after the customer-name field is added, so that field is included in the initial
        // state.
        initializeFieldState();
    }

    public String getCustomerName() {
        return _customerName;
    }

    public String getHeaderDividerIcon() {
        return HEADER_DIVIDER_ICON;
    }

    public String getOrganizationName() {
        // Uses the engagement-activity transaction in scope, not the bound transaction, and
        // returns an empty string when there is no customer.
        IParty customer = getCustomer();
        return customer == null ? "" : StringUtils.nonNull(customer.getOrganizationName());
    }

    @Override
    public void init() {
        super.init();
        // The flag is set only after the superclass init finishes, so isInitialized is false
        // during that call.
        _initialized = true;
    }

    @Override
    public void registerTransactionEventHandlers() {
        super.registerTransactionEventHandlers();
        // emTransaction_ is inherited; the name is seeded only when it is an engagement
        // transaction.
        if (emTransaction_ instanceof IEngagementTransaction) {
            IEngagementTransaction trans = (IEngagementTransaction) emTransaction_;
            updateCustomer(trans.getCustomerParty());
        }
        // The customer handler listens only to SET_CUSTOMERPARTY changes under the privileged
        // descriptor, and it also checks the event's source.
        _eventManager.registerEventHandler(_customerHandler,
                new EventDescriptor("PrivilegedEventDescriptor"),
                IEngagementTransaction.SET_CUSTOMERPARTY.toConstraint());
        _eventManager.registerEventHandler(_updateCustomerHandler,
                CustomerUtil.CUSTOMER_PARTY_UPDATED_EVENT_DESCRIPTOR,
                CustomerUtil.CUSTOMER_PARTY_UPDATED.toConstraint());
    }

    public void setCustomerName(String argName) {
        _customerName = argName;
    }

    @Override
    protected void deregisterTransactionEventHandlers() {
        super.deregisterTransactionEventHandlers();
        _eventManager.deregisterEventHandler(_customerHandler,
                new EventDescriptor("PrivilegedEventDescriptor"));
        _eventManager.deregisterEventHandler(_updateCustomerHandler,
                new EventDescriptor(CustomerUtil.CUSTOMER_PARTY_UPDATED_EVENT_DESCRIPTOR));
        // Clears the displayed name once this model stops tracking a transaction.
        updateCustomer(null);
    }

    protected IParty getCustomer() {
        // The cast assumes the scoped engagement-activity transaction is an
        // IEngagementTransaction. When there is none, the result is null.
        IEngagementTransaction tran = (IEngagementTransaction) _transactionScope
                .getTransaction(TransactionType.ENGAGEMENT_ACTIVITY);
        if (tran == null) {
            return null;
        }
        return tran.getCustomerParty();
    }

    @Override
    protected ILineItemFilter getLineItemFilter() {
        return lineItemFilter_;
    }

    protected boolean isInitialized() {
        return _initialized;
    }

    protected void updateCustomer(IParty argCustomer) {
        // A null customer clears the field instead of formatting an empty name.
        if (argCustomer == null) {
            setValue(CUSTOMER_NAME_FIELD_KEY, null);
        } else {
            IFormatter formatter = FormatterFactory.getInstance().getFormatter(FormatterType.BASIC_NAME);
            String name = (String) formatter.format(argCustomer, OutputContextType.VIEW);
            setValue(CUSTOMER_NAME_FIELD_KEY, name);
        }
    }

    private EventHandler _customerHandler = new EventHandler() {
        protected void handle(Event argEvent) {
            // Events from any other engagement transaction are ignored; only a source equal to
            // this model's transaction updates the name.
            if (argEvent.getSource() instanceof EngagementTransactionModel
                    && ((EngagementTransactionModel) argEvent.getSource())
                            .equals(EngagementTransactionListModel.this.getTransaction())) {
                IParty customer = (IParty) argEvent.getPayload();
                EngagementTransactionListModel.this.updateCustomer(customer);
            }
        }
    };

    private EventHandler _updateCustomerHandler = new EventHandler() {
        protected void handle(Event argEvent) {
            // Applies any customer-updated payload without checking its source, so a null payload
            // clears the name.
            IParty customer = (IParty) argEvent.getPayload();
            EngagementTransactionListModel.this.updateCustomer(customer);
        }
    };

    private final EventHandler _newTransactionHandler = new EventHandler() {
        protected void handle(Event argEvent) {
            // Clears the name only when the event carries no payload; a non-null payload leaves
            // the field unchanged.
            if (argEvent.getPayload() == null) {
                EngagementTransactionListModel.this.setValue(CUSTOMER_NAME_FIELD_KEY, null);
            }
        }
    };

}
