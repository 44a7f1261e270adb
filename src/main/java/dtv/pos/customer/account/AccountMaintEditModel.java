package dtv.pos.customer.account;

import dtv.data2.access.IDataModel;
import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.loyalty.LoyaltyUtils;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.register.RetailTransactionListModel;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.pos.register.layaway.payment.schedule.SuggestedPayment;
import dtv.pos.sendsale.common.ShippingFormModel;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.util.CompositeObject;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerAccountJournal;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.ILineItemFilter;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * List model used for editing a customer item account during account maintenance.
 */
public class AccountMaintEditModel extends RetailTransactionListModel implements
    ICustomerItemAccountMaintModel {

  /**
   * the <code>String</code> of the check image
   */
  private final String ICON_VALID = UIResourceManager.getInstance().getString("_imageListCheckMark");

  /**
   * the <code>String</code> of the red x image
   */
  private final String ICON_INVALID = UIResourceManager.getInstance().getString(
      "_imageListRedX");

  /**
   * positive balance text
   */
  private final IFormattable POSITIVE_BALANCE_TEXT;

  /**
   * refund balance text
   */
  private final IFormattable REFUND_BALANCE_TEXT;

  /**
   * change balance text
   */
  private final IFormattable CHANGE_BALANCE_TEXT;

  /**
   * Tracks items for list view selection
   */
  protected int currentSelection_;

  /**
   * Tracks item count for to insure selection is on last item in list.
   */
  protected int currentItemCount_;

  /**
   * account type
   */
  private final ICustomerAccountType accountType_;

  /**
   * account object context
   */
  private ICustomerItemAccount account_;

  /**
   * new account journals
   */
  private final Collection<ICustomerAccountJournal> newAccountJournals_ = new ArrayList<ICustomerAccountJournal>();

  /**
   * customer account line item filter
   */
  private final ILineItemFilter lineItemFilter_ = new CustomerAccountLineItemFilter();

  /**
   * layaway payment schedule
   */
  private List<SuggestedPayment> paymentSchedules_;

  /**
   * shipping information
   */
  private ShippingFormModel shippingInfo_;

  /**
   * These injected members are filled by forceAtInjectProcessing in the constructor and must not
   * be used before it.
   */
  @Inject
  private ConfigurableCustomerAccountHelper _ccaHelper;

  @Inject
  private CommonHelper _commonHelper;

  @Inject
  private LayawayHelper _layawayHelper;

  @Inject
  private TransDateProvider _transDateProvider;

  /**
   * Collects award discounts to void; getAwardDiscountsToVoid hands out this same list, and
   * clearValues does not empty it.
   */
  private final List<IDiscountLineItem> _awardDiscountToVoidList =
      new ArrayList<IDiscountLineItem>();

  /**
   * Refreshes the list items whenever the account or the transaction changes.
   */
  private final EventHandler accountChangeHandler_ = new EventHandler() {
    // Shared by the account and transaction registrations; every event rebuilds the whole list.
    @Override
    protected void handle(Event argEvent) {
      updateListItems();
    }
  };

  /**
   * Constructor with the current <code>ICustomerAccountType</code>
   * 
   * @param argType type type
   */
  public AccountMaintEditModel(ICustomerAccountType argType) {
    this(argType, null);
  }

  /**
   * Constructor with the <code>ICustomerAccountType</code> and the account object
   * 
   * @param argType account type
   * @param argAccount account object
   */
  public AccountMaintEditModel(ICustomerAccountType argType, ICustomerItemAccount argAccount) {
    // Runs first so that injected members are set before the constructor uses them below.
    InjectionHammer.forceAtInjectProcessing(this);
    POSITIVE_BALANCE_TEXT = FF.getSimpleFormattable("_transactionSummaryPositiveBalance");
    REFUND_BALANCE_TEXT = FF.getSimpleFormattable("_transactionSummaryRefundBalance");
    CHANGE_BALANCE_TEXT = FF.getSimpleFormattable("_transactionSummaryChangeBalance");
    account_ = argAccount;
    accountType_ = argType;

    // Register this model to receive account change events.
    if (argAccount != null) {
      // Only adding a detail or changing a detail's state code or extended amount refreshes the
      // list; other account changes do not.
      IEventConstraint accountConstraints = Constraints.or(
          ICustomerItemAccount.ADD_CUSTITEMACCOUNTDETAILS.toConstraint(),
          ICustomerItemAccountDetail.SET_STATECODE.toConstraint(),
          ICustomerItemAccountDetail.SET_EXTENDEDAMOUNT.toConstraint());
      _eventManager.registerEventHandler(accountChangeHandler_, argAccount, accountConstraints);
      // Fills the list at once instead of waiting for the first account event.
      updateListItems();
    }

    // Register to receive changes to transaction.
    IRetailTransaction transaction = (IRetailTransaction) _transactionScope.getTransaction(
        TransactionType.RETAIL_SALE);
    // Without a retail sale in scope, no transaction listener is registered and the customer is
    // left unchanged.
    if (transaction != null) {
      _eventManager.registerEventHandler(accountChangeHandler_, transaction,
          IRetailTransactionManager.TRANSACTION_UPDATED.toConstraint());
      updateCustomer(transaction.getCustomerParty());
    }

    // Finally, initialize the reflection mapping
    if (!isInitialized()) {
      init();
    }
  }

  /**
   * Adds the journal to the list of new {@link ICustomerAccountJournal journals}.
   * 
   * @param argJournal journal to add
   */
  public void addAccountJournal(ICustomerAccountJournal argJournal) {
    newAccountJournals_.add(argJournal);
  }

  /**
   * Adds award discount to void in {@link #_awardDiscountToVoidList}
   * 
   * @param argDiscountLine to add
   */
  public void addAwardDiscountToVoid(IDiscountLineItem argDiscountLine) {
    _awardDiscountToVoidList.add(argDiscountLine);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void clearValues() {
    // Only the account, new journals and schedule entries are cleared; award discounts, shipping
    // info and event registrations stay.
    account_ = null;
    newAccountJournals_.clear();
    // The schedule is null until it is set.
    if (paymentSchedules_ != null) {
      paymentSchedules_.clear();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <M extends ICustomerAccount> M getAccount() {
    // Unchecked cast: the caller picks M, so a mismatched type fails where the caller uses the
    // result.
    return (M) account_;
  }

  /**
   * Gets the <code>EventHandler</code> implemented for {@link #accountChangeHandler_}
   * 
   * @return the accountChangeHandler_
   */
  public EventHandler getAccountChangeHandler() {
    return accountChangeHandler_;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ICustomerAccountType getAccountType() {
    return accountType_;
  }

  /**
   * {@inheritDoc} uses the currency from {@link ConfigurationMgr#getCurrency()}
   */
  @Override
  public BigDecimal getAmountDue() {
    // No transaction gives zero, but a transaction with neither change due nor amount due gives
    // null.
    IPosTransaction currentTransaction = getCurrentTransaction();
    if (currentTransaction == null) {
      return BigDecimal.ZERO;
    }

    Currency currency = ConfigurationMgr.getCurrency();
    Money balance = null;
    // If there is change due, use it as the balance.
    BigDecimal changeDue = TransactionHelper.getChangeDue(currentTransaction);
    if (changeDue != null) {
      balance = new Money(_commonHelper.roundCurrency(changeDue),
          currency);
    } else if (currentTransaction.getAmountDue() != null) {
      // Otherwise, add the amount due with any rounding.
      BigDecimal amountDue = currentTransaction.getAmountDue().add(
          currentTransaction.getRoundedAmount());
      balance = new Money(_commonHelper.roundCurrency(amountDue), currency);
    }
    return balance;
  }

  /**
   * Get the icon based on the primary award account of the current loyalty card
   * 
   * @return {@link #ICON_VALID} if the award account is valid<br/>
   *         {@link #ICON_INVALID} if it is not<br/>
   *         <code>null</code> if there is no current card
   */
  public String getAwardBalanceIcon() {
    String iconId = null;
    ICustomerLoyaltyCard card = _loyaltyMgr.getCurrentCard();
    if (card != null) {
      IAwardAccount account = card.getPrimaryAwardAccount();
      // The check icon is used for a valid award account and the red X for any other.
      iconId = LoyaltyUtils.isValid(account) ? ICON_VALID : ICON_INVALID;
    }
    return iconId;
  }

  /**
   * Returns modifiable list of award discounts to void
   * 
   * @return award discounts to void
   */
  public List<IDiscountLineItem> getAwardDiscountsToVoid() {
    // The live list is returned, so callers' changes alter this model.
    return _awardDiscountToVoidList;
  }

  /**
   * Gets the account deposit amount from the layaway helper.
   * 
   * @return the account deposit amount
   */
  @Override
  public BigDecimal getCurrentAccountDepositAmount() {
    return _layawayHelper.getCurrentAccountDepositAmount();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IPosTransaction getCurrentTransaction() {
    return _transactionScope.getTransaction();
  }

  /**
   * Look up and return a translated text String based on TransKey
   * 
   * Needed for _ccaHelper.getCustomerAccountText(getAccountType());
   * 
   * @param argTransKey
   * @return a translated String of the descriptive customerAccount text element from TransKey string
   */
  public String getCustomerAccountTypeTranslatedText(String argTransKey) {
    return FF.getSimpleFormattable(argTransKey,
        new IFormattable[] {_ccaHelper.getCustomerAccountText(getAccountType())}).toString(
        OutputContextType.RECEIPT);
  }

  /**
   * Pairs every detail with this model so each row can reach the model; the order follows
   * getCustItemAccountDetails and an account must be set.
   */
  public List<CompositeObject.TwoPiece<AccountMaintEditModel, ICustomerItemAccountDetail>> getCustomerItemAccountAndDetails() {
    List<CompositeObject.TwoPiece<AccountMaintEditModel, ICustomerItemAccountDetail>> list = 
      new LinkedList<>();
    ICustomerItemAccount account = getAccount();
    for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
      list.add(CompositeObject.make(this, detail));
    }
    return list;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getCustomerName() {
    if (getAccount() == null) {
      return null;
    }
    // A null account gives a null name, not an empty one.
    IFormatter formatter = FormatterFactory.getInstance()
        .getFormatter(FormatterType.BASIC_NAME);
    return formatter.format(getAccount().getParty(), OutputContextType.VIEW);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getFooterAmountLabel() {
    if (getCurrentTransaction() == null) {
      // Without a transaction the positive balance label is used.
      return POSITIVE_BALANCE_TEXT.toString(OutputContextType.VIEW);
    }

    IFormattable label = POSITIVE_BALANCE_TEXT;
    BigDecimal total = getCurrentTransaction().getTotal();
    // A negative total always gives the refund label. Otherwise the amount due decides: for
    // example, a total of 20.00 with an amount due of -5.00 shows the change label.
    if (NumberUtils.isNegative(total)) {
      label = REFUND_BALANCE_TEXT;
    } else {
      BigDecimal amountDue = getCurrentTransaction().getAmountDue();
      if (NumberUtils.isGreaterThanOrEqual(amountDue, BigDecimal.ZERO)) {
        label = POSITIVE_BALANCE_TEXT;
      } else {
        label = CHANGE_BALANCE_TEXT;
      }
    }
    return label.toString(OutputContextType.VIEW);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ILineItemFilter getLineItemFilter() {
    return lineItemFilter_;
  }

  /**
   * Returns the journals added to this model.
   * 
   * @return the new account journals
   */
  public Collection<? extends ICustomerAccountJournal> getNewAccountJournals() {
    // Returns the live collection, not a copy.
    return newAccountJournals_;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<SuggestedPayment> getPaymentSchedule() {
    if (paymentSchedules_ == null) {
      _layawayHelper.createLayawayPaymentSchedule(_transDateProvider);
    }
    return paymentSchedules_;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ShippingFormModel getShippingInfo() {
    return shippingInfo_;
  }

  @Override
  public String getTransactionSequence() {
    // A sequence of 0 is shown the same as no transaction, as an empty string.
    if (getCurrentTransaction() == null || getCurrentTransaction().getTransactionSequence() == 0) {
      return "";
    }
    return Long.toString(getCurrentTransaction().getTransactionSequence());
  }

  /**
   * Passes the list of commissioned associates to 'handleDefaultCommissionedAssociates'
   * 
   * @param argDefaults
   */
  @Override
  public void setDefaultCommissionedAssociates(List<IEmployee> argDefaults) {
    handleDefaultCommissionedAssociates(argDefaults);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setPaymentSchedule(List<SuggestedPayment> argSchedule) {
    paymentSchedules_ = argSchedule;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setShippingInfo(ShippingFormModel value) {
    shippingInfo_ = value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void updateListItems() {
    updateAccountDetails();
  }

  /**
   * Wraps the account detail list filter and the {@link IDataModel} elements on the type currently
   * controlled by {@link RetailTransactionListModel}.
   */

  protected void updateAccountDetails() {
    final ICustomerItemAccount account = (ICustomerItemAccount) getAccount();
    if (null == account) {
      // List changes run through UIServices.invoke; resetting the count makes the next non-empty
      // list select its last item.
      UIServices.invoke(new Runnable() {

        @Override
        public void run() {
          currentItemCount_ = 0;
          clear();
        }
      });
    } else {

      List<? extends IDataModel> list = account.getCustItemAccountDetails();
      // The details are filtered before the UI runnable, and only the filtered items are shown.
      final List<? extends IDataModel> displayItems = getLineItemFilter().filter(list);

      UIServices.invoke(new Runnable() {

        @Override
        public void run() {
          getModel().setElements(displayItems);

          int itemCount = displayItems.size();
          // An empty list leaves the selection unchanged. A count change moves the selection to
          // the last item, for example from 3 rows to 4 selects index 3. An unchanged count keeps
          // the previous selection.
          if (itemCount > 0) {
            if (itemCount != currentItemCount_) {
              currentSelection_ = itemCount - 1;
              currentItemCount_ = itemCount;
            }

            // currentSelection_ is used multiple places, so instead of calling
            // getSelectionModel().selectLast
            // always set it.
            getSelectionModel().setSelection(currentSelection_);
          }
        }
      });
    }
  }
}
