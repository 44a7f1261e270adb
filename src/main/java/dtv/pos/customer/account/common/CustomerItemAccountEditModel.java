/*
 * Edit model for a customer item account, where the account must be the first DAO passed in, with
 * customer name and address taken from whichever passed DAOs implement those types. The
 * constructor caches the account's non-void item details and their activities as sorted lists,
 * adds every display field, and sums the tax, item subtotal and fee totals once. After that, the
 * item lists and totals are not recalculated, while notes are re-read from the account each time
 * they are asked for. A comment-added event refreshes the notes field. makePersistent saves every
 * DAO together in one bag.
 */
package dtv.pos.customer.account.common;

import dtv.data2.access.IDataModel;
import dtv.data2.access.exception.PersistenceException;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.EventHandler;
import dtv.event.IEventSource;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.CommentListHelper;
import dtv.pos.common.OpExecutionException;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.customer.account.type.ShippingDestinationType;
import dtv.pos.framework.PersistablesBag;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.TaxInfo;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.util.IName;
import dtv.util.NumberUtils;
import dtv.util.address.IAddress;
import dtv.xst.dao.cat.ICustomerAccountNote;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.IDeliveryModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CustomerItemAccountEditModel extends DaoEditModel {

    /**
     * Each field name here has a same-named getter in this class, for example accountItems and
     * getAccountItems.
     */
    private static final String ACCOUNT_ITEMS_FIELD = "accountItems";
    private static final String ACCOUNT_ACTIVITY_FIELD = "accountActivities";
    private static final String NOTES_FIELD = "notes";

    private static final String SUBTOTAL_FIELD = "subtotal";
    private static final String FEE_TOTAL_FIELD = "feeTotal";
    private static final String TAX_TOTAL_FIELD = "taxTotal";
    private static final String ACCOUNT_STATUS_DESC_FIELD = "accountStatusDesc";
    private static final String ACCOUNT_TYPE_DESC_FIELD = "accountTypeDesc";
    private static final String CUSTOMER_NAME_FIELD = "customerName";
    private static final String DELIVERY_NAME_FIELD = "deliveryName";
    private static final String CUSTOMER_ADDRESS_FIELD = "customerAddress";
    private static final String DELIVERY_ADDRESS_FIELD = "deliveryAddress";
    private static final String CUST_ACCOUNT_STATUS_FIELD = "custAcctDisplayStatus";
    private static final String CUST_ACCOUNT_ID_FIELD = "custAcctDisplayAccountId";

    /**
     * This descriptor and CUSTACCOUNT_COMMENT_ADDED are the pair the constructor registers
     * _addNoteHandler against, so an event must carry both for the notes to refresh.
     */
    public static final IEventSource CUSTACCOUNT_COMMENT_EVENT_DESCRIPTOR =
            new EventDescriptor("CustAccCommentAddedEventDescriptor");
    public static final EventEnum CUSTACCOUNT_COMMENT_ADDED =
            new EventEnum("add CustAccComment");

    /**
     * Both lists are built once in the constructor, so details or activities added to the account
     * later do not show up here.
     */
    private final List<ICustomerItemAccountDetail> _accountItems;
    private final List<ICustomerItemAccountActivity> _accountActivities;

    private IAddress _customerAddress;
    private IName _customerName;
    /**
     * The totals start at zero and are added to only in the constructor, so later changes to the
     * account leave them stale.
     */
    private BigDecimal _subtotal = BigDecimal.ZERO;
    private BigDecimal _feeTotal = BigDecimal.ZERO;
    private BigDecimal _taxTotal = BigDecimal.ZERO;

    @Inject private ITaxHelper _taxHelper;
    @Inject private LayawayHelper _layawayHelper;
    @Inject private CommentListHelper _commentListHelper;

    /**
     * Re-reads the notes from the account, replaces the notes field's possible values with them
     * and maps their parties to employee ids, so a newly added comment shows up with its author.
     */
    private final EventHandler _addNoteHandler = new EventHandler() {
        protected void handle(Event argEvent) {
            List<ICustomerAccountNote> notes = getNotes();
            getFieldDef(NOTES_FIELD).setEnumeratedPossibleValues(notes);
            _commentListHelper.mapPartyToEmployeeId(notes);
        }
    };

    public CustomerItemAccountEditModel(IDataModel[] argDaos, IDaoEditMappingConfig argConfig, Boolean argIsNew) {
        super(argDaos, argConfig, argIsNew);

        // Every DAO is checked, so when several implement IAddress or IName the last one wins. If
        // none matches, the field stays null. One DAO implementing both types fills both fields.
        for (IDataModel dataModel : argDaos) {
            if (dataModel instanceof IAddress) {
                _customerAddress = (IAddress) dataModel;
            }
            if (dataModel instanceof IName) {
                _customerName = (IName) dataModel;
            }
        }

        // Filter the collection of account details to return only the item
        // details.
        _accountItems = filterAccountDetails(getAccount());

        // Filter the list of account activities and return the
        // activities in correct order.
        _accountActivities = filterAccountActivities(getAccount());

        List<ICustomerAccountNote> custAccountNotes;

        addField(CUSTOMER_NAME_FIELD, IName.class, 10);
        addField(CUSTOMER_ADDRESS_FIELD, IAddress.class, 10);

        addField(DELIVERY_ADDRESS_FIELD, IAddress.class, 10);
        addField(DELIVERY_NAME_FIELD, String.class, 10);

        addField(ACCOUNT_ITEMS_FIELD, List.class, 10);
        // The field's possible values are the cached filtered list, which holds only non-void item
        // details and no fees or void lines.
        getFieldDef(ACCOUNT_ITEMS_FIELD).setEnumeratedPossibleValues(_accountItems);
        addField(ACCOUNT_ACTIVITY_FIELD, List.class, 10);
        getFieldDef(ACCOUNT_ACTIVITY_FIELD).setEnumeratedPossibleValues(_accountActivities);

        addField(NOTES_FIELD, List.class, 10);
        custAccountNotes = getAccount().getCustAccountNotes();
        getFieldDef("notes").setEnumeratedPossibleValues(custAccountNotes);
        // Maps each note's party to an employee id, the same step the comment handler repeats when
        // notes are refreshed.
        _commentListHelper.mapPartyToEmployeeId(custAccountNotes);

        if (getAccount() != null) {
            ICustomerItemAccount account = getAccount();

            // Per-authority tax amounts are rounded one at a time before being summed, so the
            // total is a sum of rounded values rather than a rounding of the raw sum.
            Map<String, TaxInfo> taxSummary =
                    _taxHelper.getTaxSummary(account.getCustItemAccountDetails(), false);

            for (TaxInfo info : taxSummary.values()) {
                BigDecimal tax = _taxHelper.roundTaxAmount(info.getAuthority(), info.getTaxAmount());
                _taxTotal = NumberUtils.add(_taxTotal, tax);
            }

            // A detail counts toward the subtotal only if it is a non-void item, and toward the
            // fee total only if it is a non-void fee. For example, with an item at 10.00, a voided
            // item at 5.00 and a fee at 2.00, the subtotal is 10.00 and the fee total is 2.00.
            for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
                CustomerItemAccountDetailType detailType = CustomerItemAccountDetailType.forName(detail.getTypeCode());

                if (!CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode()) && detailType.isItem()) {
                    _subtotal = NumberUtils.add(_subtotal, detail.getExtendedAmount());
                }

                if (!CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode()) && detailType.isFee()) {
                    _feeTotal = NumberUtils.add(_feeTotal, detail.getExtendedAmount());
                }
            }
        }

        addField(SUBTOTAL_FIELD, BigDecimal.class, 10);
        addField(FEE_TOTAL_FIELD, BigDecimal.class, 10);
        addField(TAX_TOTAL_FIELD, BigDecimal.class, 10);

        addField(ACCOUNT_STATUS_DESC_FIELD, String.class, 10);
        addField(ACCOUNT_TYPE_DESC_FIELD, String.class, 10);
        addField(CUST_ACCOUNT_STATUS_FIELD, String.class, 10);
        addField(CUST_ACCOUNT_ID_FIELD, String.class, 10);
        // Runs only after every field above has been added.
        initializeFieldState();
        // The handler is registered last, after the notes field exists, because the handler writes
        // to that field.
        _eventManager.registerEventHandler(_addNoteHandler,
                CUSTACCOUNT_COMMENT_EVENT_DESCRIPTOR,
                CUSTACCOUNT_COMMENT_ADDED.toConstraint());
    }

    public ICustomerItemAccount getAccount() {
        // Assumes the account is the first DAO. Any other type in that slot causes a
        // ClassCastException on every account accessor.
        return (ICustomerItemAccount) getDaos()[0];
    }

    public List<ICustomerItemAccountActivity> getAccountActivities() {
        return _accountActivities;
    }

    public List<ICustomerItemAccountDetail> getAccountItems() {
        return _accountItems;
    }

    public String getAccountStatusDesc() {
        CustomerAccountStateType status = CustomerAccountStateType.forName(getAccount().getCustAccountStateCode());
        return status.getDescription();
    }

    public String getAccountTypeDesc() {
        ICustomerAccountType accountType = CustomerAccountType.forName(getAccount().getCustAccountCode());
        return accountType.getDescription();
    }

    /**
     * Builds the label from the account type description, not the account id, followed by a space
     * and the translated id caption.
     */
    public String getCustAcctDisplayAccountId() {
        return getAccountTypeDesc() + " " + FF.getTranslatable("_commonId").
                toString(OutputContextType.VIEW);
    }

    /**
     * Also starts from the account type description rather than the account state, followed by a
     * space and the translated status caption.
     */
    public String getCustAcctDisplayStatus() {
        return getAccountTypeDesc() + " " + FF.getTranslatable("_commonStatus").
                toString(OutputContextType.VIEW);
    }

    public IAddress getCustomerAddress() {
        return _customerAddress;
    }

    public IName getCustomerName() {
        return _customerName;
    }

    public IAddress getDeliveryAddress() {
        // The delivery modifier itself serves as the delivery address. The result is null when
        // there is no account or no modifier.
        return getAccount() != null ? getAccount().getDeliveryModifier() : null;
    }

    /**
     * Returns null when there is no delivery modifier. Delivery to a store gives a translated
     * caption, the retail location id and the store name joined by single spaces. Any other
     * delivery type formats the modifier as a basic name.
     */
    public String getDeliveryName() {
        String formattedName = null;
        IDeliveryModifier deliveryMod = getAccount().getDeliveryModifier();

        if (deliveryMod != null) {
            if (ShippingDestinationType.STORE.
                    matches(deliveryMod.getDeliveryType())) {
                IFormattable storeText =
                        FF.getTranslatable("_custHistoryHeader9");
                IFormattable storeNumber =
                        FF.getLiteral(getAccount().getRetailLocationId());
                IFormattable storeName =
                        FF.getSimpleFormattable(getAccount().getRetailLocation().getStoreName());

                IFormattable name = FF.getAppendingFormattable(" ", new IFormattable[] {storeText, storeNumber, storeName});
                formattedName = name.toString(OutputContextType.VIEW);
            } else {
                IFormatter nameFormatter =
                        FormatterFactory.getInstance().getFormatter(FormatterType.BASIC_NAME);

                formattedName = nameFormatter.format(deliveryMod,
                        OutputContextType.VIEW);
            }
        }

        return formattedName;
    }

    public BigDecimal getFeeTotal() {
        return _feeTotal;
    }

    public List<ICustomerAccountNote> getNotes() {
        // Read live from the account on each call, unlike the cached item and activity lists.
        return getAccount().getCustAccountNotes();
    }

    public BigDecimal getSubtotal() {
        return _subtotal;
    }

    public BigDecimal getTaxTotal() {
        return _taxTotal;
    }

    /**
     * Add all of the data entity to the persistables bag and persist them.
     */
    public void makePersistent() {
        // A new bag is made on each call and gets every DAO, including the separate name and
        // address DAOs, so they are all persisted together.
        IPersistablesBag bag = new PersistablesBag();

        bag.addAllObjects(getDaos());

        try {
            bag.persist();
        } catch (PersistenceException ex) {
            // The checked PersistenceException is wrapped in OpExecutionException, which is
            // unchecked because this method declares no throws clause.
            throw new OpExecutionException(ex);
        }
    }

    /**
     * Retrieve the associated comments.
     */
    public void retrieveComments() {
        // Refreshes only the field's values. Unlike _addNoteHandler, it does not map note parties
        // to employee ids.
        getFieldDef(NOTES_FIELD).setEnumeratedPossibleValues(getAccount().getCustAccountNotes());
    }

    /**
     * Filter the collection of account activities and sort them in correct order.
     * Account activities from details are first added to a separate list
     * and then sorted using a smart comparator.
     *
     * @param argAccount The customer account object.
     * @return The list of filtered account activities.
     */
    protected List<ICustomerItemAccountActivity> filterAccountActivities(ICustomerItemAccount argAccount) {
        // A null account gives null, not an empty list.
        if (argAccount == null) {
            return null;
        }

        List<ICustomerItemAccountActivity> activities = new ArrayList<>();

        for (ICustomerItemAccountDetail detail :
                argAccount.getCustItemAccountDetails()) {
            // Activities of a voided detail are dropped along with the detail.
            if (CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode())) {
                continue;
            }

            activities.addAll(detail.getCustItemAccountActivities());
        }

        // All of the activities have been added to the separate list.
        Collections.sort(activities, _layawayHelper.getAcctActivityComparator());
        return activities;
    }

    /**
     * Filter and sort the collection of account details to return only the item details.
     * A separate list of detail items is created and sorted using a smart comparator.
     *
     * @param argAccount The customer account details object.
     * @return  The list of filtered account details.
     */
    protected List<ICustomerItemAccountDetail> filterAccountDetails(ICustomerItemAccount argAccount) {
        // Keeps a detail only if it is not void and its type is an item, which excludes fees.
        // There is no null check on the account here.
        List<ICustomerItemAccountDetail> results = new ArrayList<>();

        for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
            CustomerItemAccountDetailType detailType = CustomerItemAccountDetailType.forName(detail.getTypeCode());

            if (!CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode()) && detailType.isItem()) {
                results.add(detail);
            }
        }

        // The display order comes from the helper's detail comparator.
        Collections.sort(results, _layawayHelper.getAcctDetailComparator());

        return results;
    }
}
