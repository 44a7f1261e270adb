/*
 * Edit model behind a transaction list view. It adds display fields for amount due, customer,
 * associates, loyalty and footer labels, and keeps them current through event handlers. init
 * registers handlers for default commissioned associates and line commission changes, plus a
 * new-transaction handler when dual screen is enabled. registerTransactionEventHandlers and
 * deregisterTransactionEventHandlers add and remove the customer handlers as the bound transaction
 * changes. Selecting a row in the view list refreshes the associate field from that row's sale
 * line. Line items pass through GroupingFilter, which moves each associated child line directly
 * after its parent before default filtering.
 */
package dtv.pos.register;

import dtv.data2.access.IDataModel;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.constraint.NameConstraint;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.commission.CommAssocsHelper;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.customer.ICustomerUIHelper;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.customer.loyalty.LoyaltyUtils;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.tender.TenderHelper;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItemChild;
import dtv.xst.dao.trl.impl.RetailTransactionModel;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.daocommon.ILineItemFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("serial")
public class RetailTransactionListModel extends TransactionListEditModel {

    /**
     * The key used for the amount due field.
     */
    public static final String AMOUNT_DUE = "amountDue";

    /**
     * The key used for the customer name field.
     */
    public static final String CUSTOMER_NAME_FIELD_KEY = "customerName";
    /**
     * The key used for the organization field.
     */
    public static final String ORGANIZATION_NAME_FIELD_KEY = "organizationName";

    /**
     * The key used for the associate field.
     */
    public static final String ASSOCIATE_LIST_FIELD_KEY = "associateList";

    /**
     * The key used for the loyalty number field.
     */
    public static final String LOYALTY_NUMBER_FIELD_KEY = "loyaltyNumber";

    /**
     * The key used for the loyalty balance field.
     */
    public static final String LOYALTY_BALANCE_FIELD_KEY = "loyaltyBalance";

    /**
     * The key used for the award balance field.
     */
    public static final String AWARD_BALANCE_FIELD_KEY = "awardBalance";

    /**
     * The key used for the loyalty icon field.
     */
    public static final String LOYALTY_ICON_KEY = "loyaltyIcon";

    /**
     * The key used for the header divider icon field.
     */
    public static final String HEADER_DIVIDER_ICON_KEY = "headerDividerIcon";

    /**
     * The key used for the footer complete transaction icon field.
     */
    public static final String FOOTER_COMPLETE_TRANSACTION_ICON_KEY = "footerCompleteTransactionIcon";

    /**
     * The key used for the footer amount label field.
     */
    public static final String FOOTER_AMOUNT_LABEL_FIELD_KEY = "footerAmountLabel";

    /**
     * The key used for the avatar icon field.
     */
    public static final String CUSTOMER_AVATAR_ICON_KEY = "avatarIcon";

    private static final String HEADER_DIVIDER_ICON = "_imageTransactionHeaderDividerIcon";

    private static final String COMPLETE_TRANSACTION_ICON = "_imageTransactionFooterArrowAmountDue";

    /**
     * Footer labels are loaded in init. getFooterAmountLabel dereferences the chosen label, so it
     * must not run before init when a transaction scope is present.
     */
    private IFormattable _positiveBalanceText;

    private IFormattable _refundBalanceText;

    private IFormattable _changeBalanceText;

    /**
     * Created once in the constructor and returned by getLineItemFilter for every filtering pass.
     */
    private final ILineItemFilter lineItemFilter_;

    @Inject
    private ICustomerUIHelper _customerUIHelper;

    @Inject
    protected TransactionScope _transactionScope;

    @Inject
    private CommonHelper _commonHelper;

    @Inject
    protected LoyaltyMgr _loyaltyMgr;

    @Inject
    protected EventManager _eventManager;

    @Inject
    private TenderHelper _tenderHelper;

    private String _customerName;

    private String _associateList;

    private String avatarIcon;

    private String _loyaltyIcon;

    /**
     * Becomes true only at the end of init; isInitialized reports it.
     */
    private boolean _initialized = false;

    /**
     * The payload is read as the list of default commissioned associates; null clears the
     * associate field.
     */
    private EventHandler _defaultAssociatesListener = new EventHandler() {
        protected void handle(Event argEvent) {
            handleDefaultCommissionedAssociates((List<IEmployee>) argEvent.getPayload());
        }
    };

    /**
     * A null payload clears the associate field; otherwise the payload is read as the commission
     * modifiers of the changed line.
     */
    private EventHandler _lineCommissionedChangedHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            if (argEvent.getPayload() == null) {
                setValue(ASSOCIATE_LIST_FIELD_KEY, null);
            } else {
                List<ICommissionModifier> commMods = (List<ICommissionModifier>) argEvent.getPayload();
                updateAssociatesList(commMods);
            }
        }
    };

    /**
     * Registered for every SET_CUSTOMERPARTY event under the privileged descriptor, so it acts
     * only when the event source equals this model's transaction; customer changes on any other
     * transaction are ignored.
     */
    private EventHandler _customerHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            if (argEvent.getSource() instanceof RetailTransactionModel) {
                if (((RetailTransactionModel) argEvent.getSource()).equals(getTransaction())) {
                    IParty customer = (IParty) argEvent.getPayload();
                    updateCustomer(customer);
                }
            }
        }

    };

    /**
     * Attached to the view list's selection model in the constructor and again in
     * clearListListeners.
     */
    ListSelectionListener _commAssociatesListener = new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent argE) {

            // Ignore intermediate selection changes while the selection is still adjusting
            if (argE.getValueIsAdjusting()) {
                return;
            }
            // Get the current selected table cell.
            List<?> selectedElements = getViewList().getSelectedElements();

            // Only the first selected element counts. Order lines map to their shadowed sale item,
            // and account details map to their retail line when it is a sale line. Child lines map
            // to their parent. Any other row type, or a null result, leaves the associate field
            // unchanged.
            if (!selectedElements.isEmpty()) {
                Object selected = null;
                ISaleReturnLineItem saleLine = null;

                selected = selectedElements.get(0);
                if (selected instanceof ISaleReturnLineItem) {
                    saleLine = (ISaleReturnLineItem) selected;
                } else if (selected instanceof IOrderLineDetail) {
                    saleLine = ((IOrderLineDetail) selected).getShadowedSaleItem();
                } else if (selected instanceof ICustomerItemAccountDetail) {
                    ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) selected;
                    if (detail.getRetailLineItem() instanceof ISaleReturnLineItem) {
                        saleLine = (ISaleReturnLineItem) detail.getRetailLineItem();
                    }
                } else if (selected instanceof ISaleReturnLineItemChild) {
                    saleLine = ((ISaleReturnLineItemChild) selected).getParentLine();
                }

                if (saleLine != null) {
                    updateAssociatesList(saleLine.getCommissionModifiers());
                }
            }
        }
    };

    /**
     * Registered only when dual screen is enabled. A null current transaction clears the customer
     * name but leaves the avatar and loyalty icon as they were.
     */
    private final EventHandler _newTransactionHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {

            if (argEvent.getPayload() == null) {
                setValue(CUSTOMER_NAME_FIELD_KEY, null);
            }
        }
    };

    /**
     * Unlike _customerHandler, this applies any CUSTOMER_PARTY_UPDATED payload without checking
     * which transaction it belongs to.
     */
    private EventHandler _updateCustomerHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            IParty customer = (IParty) argEvent.getPayload();
            updateCustomer(customer);
        }
    };

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Binds to the current transaction with no delegate.
     */
    public RetailTransactionListModel() {
        this(TransactionScope.CURRENT_TRANSACTION, null);
    }

    protected RetailTransactionListModel(BasicEditModel argDelegate) {
        this(TransactionScope.CURRENT_TRANSACTION, argDelegate);
    }

    protected RetailTransactionListModel(ValueKey<? extends IPosTransaction> argValueKey) {
        this(argValueKey, null);
    }

    protected RetailTransactionListModel(ValueKey<? extends IPosTransaction> argValueKey,
            BasicEditModel argDelegate) {
        super(argValueKey, argDelegate);

        lineItemFilter_ = new GroupingFilter();

        addField(AMOUNT_DUE, BigDecimal.class, 10);
        addField(CUSTOMER_NAME_FIELD_KEY, String.class, 2);
        addField(ORGANIZATION_NAME_FIELD_KEY, String.class, 10);
        addField(ASSOCIATE_LIST_FIELD_KEY, String.class, 2);
        addField(LOYALTY_NUMBER_FIELD_KEY, String.class, 10);
        addField(LOYALTY_BALANCE_FIELD_KEY, String.class, 10);
        addField(AWARD_BALANCE_FIELD_KEY, String.class, 10);
        addField(LOYALTY_ICON_KEY, String.class, 10);
        addField(HEADER_DIVIDER_ICON_KEY, String.class, 10);
        addField(FOOTER_COMPLETE_TRANSACTION_ICON_KEY, String.class, 10);
        addField(FOOTER_AMOUNT_LABEL_FIELD_KEY, String.class, 10);
        addField(CUSTOMER_AVATAR_ICON_KEY, String.class, 2);

        // Selection drives the associate field. initializeFieldState runs last, after every field
        // has been registered.
        getViewList().getSelectionModel().addListSelectionListener(_commAssociatesListener);
        initializeFieldState();
    }

    @Override
    public void clearListListeners() {
        super.clearListListeners();
        // Re-added after the base clearing so that row selection keeps driving the associate
        // field.
        getViewList().getSelectionModel().addListSelectionListener(_commAssociatesListener);
    }

    /**
     * Returns null without a scope, and zero when there is no transaction or no amount due. When
     * TransactionHelper reports change due, that change is returned rounded as a plain BigDecimal.
     * Otherwise the amount due plus the rounded amount is made positive and wrapped as Money in
     * local currency. For example, an amount due of -12.50 with a rounded amount of 0.00 gives
     * 12.50.
     */
    public BigDecimal getAmountDue() {
        if (_transactionScope == null) {
            return null;
        }
        IPosTransaction transaction = _transactionScope.getTransaction();
        if (transaction != null) {
            BigDecimal changeDue = TransactionHelper.getChangeDue(transaction);
            if (changeDue != null) {
                return _commonHelper.roundCurrency(changeDue);
            }

            if (transaction.getAmountDue() != null) {
                BigDecimal amountDue = transaction.getAmountDue().add(transaction.getRoundedAmount());
                return new Money(_commonHelper.roundCurrency(amountDue.abs()), _commonHelper.getLocalCurrency());
            }
        }
        return BigDecimal.ZERO;
    }

    public String getAssociateList() {
        return _associateList;
    }

    public String getAvatarIcon() {
        return avatarIcon;
    }

    public BigDecimal getAwardBalance() {
        ICustomerLoyaltyCard card = getLoyaltyCard();
        return card == null ? null : LoyaltyUtils.getTotalAwardBalance(card);
    }

    public String getCustomerName() {
        return _customerName;
    }

    /**
     * With no scope the result is an empty string, and with no transaction the positive-balance
     * label is used. For a transaction with returns, account credit is subtracted from the total
     * first; a negative result picks the refund text. For example, a total of 20 with 30 credit
     * gives -10 and the refund label. Otherwise, change due picks the change text, a non-negative
     * amount due picks the positive balance, and a negative amount due falls back to the change
     * text.
     */
    public String getFooterAmountLabel() {
        if (_transactionScope == null) {
            return "";
        }
        IPosTransaction transaction = _transactionScope.getTransaction();

        IFormattable label = _positiveBalanceText;
        if (transaction != null) {
            BigDecimal total = transaction.getTotal();
            BigDecimal accountCreditTotal = _tenderHelper.getAccountCreditTotal(transaction);

            if (total != null && TransactionHelper.getReturnCount(transaction).compareTo(BigDecimal.ZERO) > 0) {
                total = total.subtract(accountCreditTotal);
            }
            
            if (NumberUtils.isNegative(total)) {
                label = _refundBalanceText;
            } else if (TransactionHelper.getChangeDue(transaction) != null) {
                label = _changeBalanceText;
            } else if (NumberUtils.isGreaterThanOrEqual(transaction.getAmountDue(), BigDecimal.ZERO)) {
                label = _positiveBalanceText;
            } else {
                label = _changeBalanceText;
            }
        }
        return label.toString(OutputContextType.VIEW);
    }

    public String getFooterCompleteTransactionIcon() {
        return COMPLETE_TRANSACTION_ICON;
    }

    public String getHeaderDividerIcon() {
        return HEADER_DIVIDER_ICON;
    }

    public BigDecimal getLoyaltyBalance() {
        ICustomerLoyaltyCard card = getLoyaltyCard();
        return card == null ? null : LoyaltyUtils.getAvailableLoyaltyBalance(card);
    }

    public String getLoyaltyIcon() {
        return _loyaltyIcon;
    }

    public String getLoyaltyNumber() {
        ICustomerLoyaltyCard card = getLoyaltyCard();
        return card == null ? null : card.getCardNumber();
    }

    /**
     * Returns an empty string when there is no retail sale customer; otherwise the organization
     * name goes through StringUtils.nonNull.
     */
    public String getOrganizationName() {
        IParty customer = getCustomer();
        return customer == null ? "" : StringUtils.nonNull(customer.getOrganizationName());
    }

    @Override
    public void init() {
        // Labels and handler registration happen here rather than in the constructor, because
        // registration uses the injected _eventManager and _transactionScope, which field
        // injection sets only after construction.
        super.init();
        _positiveBalanceText = FF.getSimpleFormattable("_transactionSummaryPositiveBalance");
        _refundBalanceText = FF.getSimpleFormattable("_transactionSummaryRefundBalance");
        _changeBalanceText = FF.getSimpleFormattable("_transactionSummaryChangeBalance");
        _eventManager.registerEventHandler(_defaultAssociatesListener, _transactionScope.getEventSource(),
                new NameConstraint(TransactionScopeKeys.DEFAULT_COMMISSIONED_ASSOCIATES));
        _eventManager.registerEventHandler(_lineCommissionedChangedHandler,
                CommAssocsHelper.LINE_ITEM_COMMISSIONS_CHANGED_DESCRIPTOR,
                CommAssocsHelper.LINE_ITEM_COMMISSIONS_CHANGED_EVENT.toConstraint());
        if (_sysConfig.isDualScreenEnabled()) {
            _eventManager.registerEventHandler(_newTransactionHandler, _transactionScope.getEventSource(),
                    new NameConstraint(TransactionScope.CURRENT_TRANSACTION));
        }
        _initialized = true;
    }

    public void setAssociateList(String argAssList) {
        _associateList = argAssList;
    }

    public void setAvatarIcon(String argAvatarIcon) {
        avatarIcon = argAvatarIcon;
    }

    public void setCustomerName(String argName) {
        _customerName = argName;
    }

    @Override
    protected void deregisterTransactionEventHandlers() {
        // Removes the two customer handlers added in registerTransactionEventHandlers, using the
        // same descriptors. It then clears the name, avatar, loyalty icon and associate field so
        // nothing from the old transaction remains shown.
        super.deregisterTransactionEventHandlers();

        _eventManager.deregisterEventHandler(_customerHandler, new EventDescriptor("PrivilegedEventDescriptor"));
        _eventManager.deregisterEventHandler(_updateCustomerHandler,
                CustomerUtil.CUSTOMER_PARTY_UPDATED_EVENT_DESCRIPTOR);

        updateCustomer(null);
        setValue(ASSOCIATE_LIST_FIELD_KEY, null);
    }

    /**
     * Sums the amounts of tender lines that are neither void nor change, then rounds the total by
     * the local currency tender. It returns tendered minus total, rounded the same way, only when
     * the tender covers the total: at least the total for a non-negative total, or at most it for
     * a negative one. For example, a total of 18.00 with 20.00 tendered gives 2.00. It returns
     * null when there are no tender lines or the tender falls short.
     */
    protected BigDecimal getChangeDue(IPosTransaction argTransaction) {
        BigDecimal tenderAmt = BigDecimal.ZERO;
        Tender localCurrency =
                _tenderHelper.getTender(_tenderHelper.getLocalCurrencyTenderId(), argTransaction.getWorkstationId(), "");
        List<ITenderLineItem> tenders = argTransaction.getLineItems(ITenderLineItem.class);
        if (tenders != null && !tenders.isEmpty()) {
            for (int i = 0; i < tenders.size(); i++) {
                ITenderLineItem line = tenders.get(i);
                if (!line.getVoid() && !TenderStatus.CHANGE.matches(line.getTenderStatusCode())) {
                    tenderAmt = tenderAmt.add(line.getAmount());
                }
            }

            BigDecimal totalAmt = _tenderHelper.getRoundingAmountByTender(localCurrency, argTransaction.getTotal(),
                    Long.valueOf(argTransaction.getWorkstationId()));
            if (tenderAmt != null && totalAmt != null) {
                if ((NumberUtils.isNonNegative(totalAmt) && NumberUtils.isGreaterThanOrEqual(tenderAmt, totalAmt))
                        || (NumberUtils.isNegative(totalAmt) && NumberUtils.isLessThanOrEqual(tenderAmt, totalAmt))) {
                    BigDecimal changeDue = tenderAmt.subtract(totalAmt);
                    BigDecimal roundedChangeDue = _tenderHelper.getRoundingAmountByTender(localCurrency, changeDue,
                            Long.valueOf(argTransaction.getWorkstationId()));
                    return roundedChangeDue;
                }
                return null;
            }
        }
        return null;
    }

    protected IParty getCustomer() {
        // Reads the RETAIL_SALE transaction specifically, so with no retail sale in scope there is
        // no customer and no organization name.
        IRetailTransaction tran = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (tran == null) {
            return null;
        }
        return tran.getCustomerParty();
    }

    @Override
    protected ILineItemFilter getLineItemFilter() {
        return lineItemFilter_;
    }

    protected ICustomerLoyaltyCard getLoyaltyCard() {
        // Null when no loyalty manager is injected; the loyalty number and balance getters then
        // return null, as they also do when there is no current card.
        return _loyaltyMgr != null ? _loyaltyMgr.getCurrentCard() : null;
    }

    /**
     * Joins the formatted names with a comma and space, so two employees give "A, B". An empty
     * list yields an empty string, and null clears the field.
     */
    protected void handleDefaultCommissionedAssociates(List<IEmployee> argDefaults) {
        if (argDefaults == null) {
            setValue(ASSOCIATE_LIST_FIELD_KEY, null);
        } else {
            StringBuilder builder = new StringBuilder();
            Iterator<IEmployee> iter = argDefaults.iterator();
            while (iter.hasNext()) {
                IEmployee employee = iter.next();
                IFormatter nameFormat = FormatterFactory.getInstance().getFormatter(FormatterType.BASIC_NAME);
                builder.append(nameFormat.format(employee.getParty(), OutputContextType.VIEW));
                if (iter.hasNext()) {
                    builder.append(", ");
                }
            }
            setValue(ASSOCIATE_LIST_FIELD_KEY, builder.toString());
        }
    }

    protected boolean isInitialized() {
        return _initialized;
    }

    /**
     * Setup event handlers.
     */
    @Override
    protected void registerTransactionEventHandlers() {
        super.registerTransactionEventHandlers();

        // A retail transaction that is newly bound shows its current customer at once, before the
        // handlers start receiving later changes.
        if (emTransaction_ instanceof IRetailTransaction) {
            IRetailTransaction trans = (IRetailTransaction) emTransaction_;
            updateCustomer(trans.getCustomerParty());
        }
        _eventManager.registerEventHandler(_customerHandler, new EventDescriptor("PrivilegedEventDescriptor"),
                IRetailTransaction.SET_CUSTOMERPARTY.toConstraint());
        _eventManager.registerEventHandler(_updateCustomerHandler,
                CustomerUtil.CUSTOMER_PARTY_UPDATED_EVENT_DESCRIPTOR,
                CustomerUtil.CUSTOMER_PARTY_UPDATED.toConstraint());
    }

    /**
     * Same joining as handleDefaultCommissionedAssociates, but over each modifier's employee
     * party. iterator is called on the argument, so callers check for null first. An empty list
     * gives an empty string.
     */
    protected void updateAssociatesList(List<ICommissionModifier> argCommissionModifiers) {
        StringBuilder builder = new StringBuilder();
        Iterator<ICommissionModifier> iter = argCommissionModifiers.iterator();
        while (iter.hasNext()) {
            ICommissionModifier mod = iter.next();
            IFormatter nameFormat = FormatterFactory.getInstance().getFormatter(FormatterType.BASIC_NAME);
            builder.append(nameFormat.format(mod.getEmployeeParty(), OutputContextType.VIEW));
            if (iter.hasNext()) {
                builder.append(", ");
            }
        }
        setValue(ASSOCIATE_LIST_FIELD_KEY, builder.toString());
    }

    /**
     * Null clears the name, avatar and loyalty icon together. The loyalty icon is kept in a plain
     * field, while the other two go through setValue.
     */
    protected void updateCustomer(IParty argCustomer) {
        if (argCustomer == null) {
            setValue(CUSTOMER_NAME_FIELD_KEY, null);
            setValue(CUSTOMER_AVATAR_ICON_KEY, null);
            _loyaltyIcon = null;
        } else {
            IFormatter formatter = FormatterFactory.getInstance().getFormatter(FormatterType.BASIC_NAME);
            String name = formatter.format(argCustomer, OutputContextType.VIEW);
            setValue(CUSTOMER_NAME_FIELD_KEY, name);
            setValue(CUSTOMER_AVATAR_ICON_KEY, _customerUIHelper.getAvatarIcon(argCustomer));
            _loyaltyIcon = _customerUIHelper.getCustomerLoyaltyIconUrl(argCustomer);
        }
    }

    /**
     * Works on a copy, so the caller's list is left as it is. For each sale line, every associated
     * child found later in the list is removed from that spot and added right after the parent. n
     * shrinks so the outer loop never revisits the child; for example, [P, X, C] with C a child of
     * P becomes [P, C, X]. Only later lines are searched, so a child that sits before its parent
     * stays where it is. The regrouped list then goes through the default filter.
     */
    public static class GroupingFilter extends DefaultLineItemFilter {
        @Override
        @SuppressWarnings("unchecked")
        public List<? extends IDataModel> filter(List<? extends IDataModel> argTranLineItems) {
            List<IDataModel> origLines = new ArrayList<IDataModel>(argTranLineItems);
            List<IDataModel> newLines = new ArrayList<IDataModel>();
            int n = origLines.size();
            for (int i = 0; i < n; i++) {
                IRetailTransactionLineItem line = (IRetailTransactionLineItem) origLines.get(i);
                newLines.add(line);

                if (line instanceof ISaleReturnLineItem) {
                    ISaleReturnLineItem saleLine = (ISaleReturnLineItem) line;
                    List<ILineItemAssociationModifier> asscMods = saleLine.getLineItemAssociationModifiers();
                    for (ILineItemAssociationModifier asscMod : asscMods) {
                        ISaleReturnLineItem child = asscMod.getChildLineItem();
                        if (child != null) {
                            for (int j = i + 1; j < n; j++) {
                                Object nextLine = origLines.get(j);
                                if (child.equals(nextLine)) {
                                    child = (ISaleReturnLineItem) origLines.remove(j);
                                    newLines.add(child);
                                    n--;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            return super.filter(newLines);
        }
    }
}
