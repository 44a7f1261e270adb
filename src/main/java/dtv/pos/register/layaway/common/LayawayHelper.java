package dtv.pos.register.layaway.common;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.TaxInfo;
import dtv.pos.register.layaway.LayawaySearchStatusType;
import dtv.pos.register.layaway.account.LayawayAccountStatusTime;
import dtv.pos.register.layaway.payment.schedule.SuggestedPayment;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.IPaymentSchedule;
import dtv.xst.dao.cat.PaymentScheduleId;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.query.results.CustAccountSearchResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * This is a helper class for Layaway (LAY Accounts).
 *
 * <p>
 * The helper stores all of the generic functionality pertaining to Layaway. Most of the day to day
 * functionality is implemented here.
 * </p>
 *
 */
public class LayawayHelper {

  /**
   * Query key for payment schedules, filled with argCustAcctId and argCustAcctCode.
   */
  private static final IQueryKey<IPaymentSchedule> PAYMENT_SCHEDULE = new QueryKey(
      "PAYMENT_SCHEDULE", IPaymentSchedule.class);
  private static final CustomerAccountType ACCT_TYPE = CustomerAccountType.LAYAWAY;
  /**
   * Returned by comparatorNullCheck when both values are present; it lies outside the -1, 0 and 1
   * returned otherwise, so it cannot be mistaken for a result.
   */
  private static final int CONTINUE_COMPARISON = -9999;
  @Inject
  private Provider<AccountManager> _amProvider;
  @Inject
  private ITaxHelper _taxHelper;
  @Inject
  private TaxStrategyFactory _taxStrategyFactory;
  @Inject
  private CommonHelper _commonHelper;
  @Inject
  private CustomerAccountHelper _accountHelper;
  @Inject
  private SysConfigAccessor _sysConfig;

  /**
   * Constructor
   */
  public LayawayHelper() {
    super();
  }

  private static final List<SuggestedPayment> newPaymentList() {
    // The checked list throws ClassCastException at insertion for anything that is not a
    // SuggestedPayment, even through raw-typed references.
    return Collections.checkedList(new ArrayList<SuggestedPayment>(), SuggestedPayment.class);
  }

  /**
   * Creates a payment schedule based on the provided values. The payment schedule is made up of
   * equal payments of the value of <code>total/argPayPeriods</code> over a series of periods. Each
   * payment interval is determined by adding the number of days indicated by
   * <code>argPeriodLength</code> to the <code>argBeginDate</code>.
   *
   * @param argBeginDate The start date of the schedule
   * @param argPayPeriods The number of payment periods
   * @param argPeriodLength The number of days between each payment
   * @param total The total amount that the payment schedule needs to total
   * @return A newly created payment schedule based on the arguments
   * @see ConfigurationMgr#getLayawayPaymentPeriodDaysLength()
   * @see ConfigurationMgr#getLayawayPaymentPeriods()
   */
  public List<SuggestedPayment> buildPaymentSchedule(Date argBeginDate, int argPayPeriods,
      int argPeriodLength, BigDecimal total) {
    int currencyScale = _commonHelper.getCurrencyScale();
    RoundingMode roundingMode = RoundingMode.HALF_UP;
    List<SuggestedPayment> sched = newPaymentList();

    BigDecimal payPeriods = BigDecimal.valueOf(argPayPeriods);
    // Dividing with only a rounding mode keeps the scale of total, so the quotient is then rounded
    // to the currency scale. A period count of zero makes this divide throw ArithmeticException.
    BigDecimal paymentAmount = total.divide(payPeriods, roundingMode);
    paymentAmount = NumberUtils.roundFractional(paymentAmount, currencyScale, roundingMode);
    BigDecimal scheduled = BigDecimal.ZERO;

    Calendar cal = new GregorianCalendar();
    // set the calendar date to the beginning of the begin date (time cleared)
    Date beginDate = DateUtils.clearTime(argBeginDate);
    cal.setTime(beginDate);

    // Every payment but the last is the rounded equal share; with one period the loop is skipped
    // and the single payment is the whole total.
    for (int i = 0; i < payPeriods.intValue() - 1; i++) {
      // Each due date is argPeriodLength days after the previous one, so the first falls one full
      // period after the begin date, not on it.
      cal.add(Calendar.DAY_OF_MONTH, argPeriodLength);
      SuggestedPayment p = new SuggestedPayment(cal.getTime(), paymentAmount, _commonHelper);
      sched.add(p);
      scheduled = scheduled.add(paymentAmount);
    }
    cal.add(Calendar.DAY_OF_MONTH, argPeriodLength);
    // The last payment takes whatever the equal payments leave over, so the schedule always sums
    // exactly to total. For 100.00 over 3 periods of 30 days this gives 33.33 and 33.33 due 30 and
    // 60 days after the begin date, and 33.34 due after 90 days.
    SuggestedPayment p = new SuggestedPayment(cal.getTime(), total.subtract(scheduled),
        _commonHelper);
    sched.add(p);
    return sched;
  }

  /**
   * Calculate the current status of the passed in account per the system configuration. If the
   * layaway account passed in could still be valid then the states of the calculated account are
   * the same as the passed in account. If the layaway account passed in has expired or become
   * delinquent then the calculated account state will reflect the proper update.
   *
   * @param argDateProvider Provides the current date and time.
   * @param account Layaway account.
   * @return the current Layaway account state.
   */
  public LayawayAccountStatusTime calculateCurrentAccountState(IDateProvider argDateProvider,
      CustAccountSearchResult account) {

    // Without a full schedule definition, or with a zero or missing balance due, total or deposit
    // total, there is nothing to judge against, so the account is reported OPEN.
    if (account.getPsBeginDate() == null || account.getPsPaymentCount() == null
        || account.getPsIntervalCount() == null
        || NumberUtils.isZeroOrNull(account.getAccountBalanceDue())
        || NumberUtils.isZeroOrNull(account.getActiveAccountTotal())
        || NumberUtils.isZeroOrNull(account.getAccountTotalDeposits())) {
      return new LayawayAccountStatusTime(CustomerAccountStateType.OPEN, 0L);
    }

    // The schedule here is rebuilt from the balance due, not read from a stored list of payments.
    List<SuggestedPayment> lps =
        buildPaymentSchedule(account.getPsBeginDate(), account.getPsPaymentCount(),
            account.getPsIntervalCount(), account.getAccountBalanceDue());
    SuggestedPayment sched = getCurrentScheduledPayment(argDateProvider, lps);

    SuggestedPayment sugg =
        getCurrentSuggestedPayment(argDateProvider, account.getActiveAccountTotal(),
            account.getAccountBalanceDue(), account.getAccountTotalDeposits(), lps);

    // The account is behind when what is needed to meet the schedule is at least the current
    // scheduled payment; otherwise it stays OPEN with no hours.
    if (NumberUtils.isGreaterThanOrEqual(sugg.getSuggestedPaymentAmount(),
        sched.getSuggestedPaymentAmount())) {
      Calendar today = new GregorianCalendar(new SimpleTimeZone(1, "Zone"));
      today.setTime(argDateProvider.getDate());
      Calendar due = new GregorianCalendar(new SimpleTimeZone(1, "Zone"));
      due.setTime(sched.getDueDate());
      // The due date is pushed by the configured grace days. Before that point the account is
      // OVERDUE and the hours count down to delinquency; from that point it is DELINQUENT and the
      // hours count up.
      due.add(Calendar.DAY_OF_MONTH, _sysConfig.getDelinquentDaysAfterDue());
      if (today.getTime().before(due.getTime())) {
        // Integer division drops partial hours, so 90 minutes remaining reports 1.
        long diff = (due.getTime().getTime() - today.getTime().getTime())
            / DateUtils.MILLIS_PER_HOUR.longValue();
        return new LayawayAccountStatusTime(CustomerAccountStateType.OVERDUE, diff);
      }
      long diff = (today.getTime().getTime() - due.getTime().getTime())
          / DateUtils.MILLIS_PER_HOUR.longValue();
      return new LayawayAccountStatusTime(CustomerAccountStateType.DELINQUENT, diff);
    }
    return new LayawayAccountStatusTime(CustomerAccountStateType.OPEN, 0L);
  }

  /**
   * @param argDateProvider Provides the current date and time.
   * @param customerAccountId identifier of the customer account
   * @param customerAccountType type code of the customer account
   * @return a new payment schedule to be attached to the customer account
   */
  public IPaymentSchedule createCustomerAccountPaymentSchedule(IDateProvider argDateProvider,
      String customerAccountType, String customerAccountId) {
    PaymentScheduleId id = new PaymentScheduleId();
    id.setOrganizationId(ConfigurationMgr.getOrganizationId());
    // The account type code fills the account code of the key; the type is passed before the id.
    id.setCustAccountCode(customerAccountType);
    id.setCustAccountId(customerAccountId);
    IPaymentSchedule result = DataFactory.createObject(id, IPaymentSchedule.class);
    result.setBeginDate(argDateProvider.getDate());
    // Only the key, begin date and interval type are set; counts and amounts are left to the
    // caller.
    result.setIntervalTypeEnum("DATE");

    return result;
  }

  /**
   * Attempts to create a new layaway payment schedule from the pertinent information contained in
   * the active customer account model.
   *
   * @param argDateProvider Provides the current date and time.
   */
  public void createLayawayPaymentSchedule(IDateProvider argDateProvider) {
    List<SuggestedPayment> sched = newPaymentList();

    ICustomerItemAccount account = getCurrentAccount();

    IPaymentSchedule ips = account.getPaymentSchedule();
    // With no stored schedule or no stored total, a new schedule starts today from the configured
    // period count and length over the account balance.
    if (ips == null || ips.getTotalPaymentAmount() == null) {
      sched =
          buildPaymentSchedule(argDateProvider.getDate(),
              ConfigurationMgr.getLayawayPaymentPeriods(),
              ConfigurationMgr.getLayawayPaymentPeriodDaysLength(), account.getAccountBalance());
    } else if (NumberUtils.isPositive(ips.getTotalPaymentAmount())) {
      sched =
          buildPaymentSchedule(ips.getBeginDate(), ips.getPaymentCount(), ips.getIntervalCount(),
              ips.getTotalPaymentAmount());
    }

    // When the stored total is zero or negative, sched is still the empty list, and setting it
    // clears the model's schedule.
    setPaymentSchedule(sched);
  }

  /**
   * Retrieves the layaways for the specified customer.
   *
   * @param currentCustId the customer id
   * @param argRetailLocationId the retail location id
   * @return collection of all layaways found
   */
  public Collection<? extends CustAccountSearchResult> getAccountsForCustomer(String currentCustId,
      long argRetailLocationId) {
    return _accountHelper.searchForAccounts(ACCT_TYPE, null, null, null, currentCustId,
        argRetailLocationId);
  }

  /**
   * @return Retrieves a Comparator that can be used to compare and sort a collection of
   *         ICustomerItemAccountActivity
   * @see ICustomerItemAccountActivity
   */
  public Comparator<ICustomerItemAccountActivity> getAcctActivityComparator() {
    return new AcctActivityComparator();
  }

  /**
   * @return Retrieves a Comparator that can be used to compare and sort a collection of
   *         ICustomerItemAccountDetail
   * @see ICustomerItemAccountDetail
   */
  public Comparator<ICustomerItemAccountDetail> getAcctDetailComparator() {
    return new AcctDetailComparator();
  }

  /**
   * Retrieves the <code>ICustomerItemAccount</code> data object representing the Layaway account
   * actively associated with the transaction currently owned by this helper.
   *
   * @return The Layaway account data object
   */
  public ICustomerItemAccount getCurrentAccount() {
    return (ICustomerItemAccount) _accountHelper.getCurrentAccount(ACCT_TYPE);
  }

  /**
   * Calculates the sum of all the deposits made to the currently active Layaway Account.
   *
   * @return sum of all the deposits
   */
  public BigDecimal getCurrentAccountDepositAmount() {
    ICustomerItemAccount acct = getCurrentAccount();
    BigDecimal deposit = BigDecimal.ZERO;
    for (ICustomerItemAccountDetail detail : acct.getCustItemAccountDetails()) {
      if (CustomerItemAccountDetailType.DEPOSIT.matches(detail.getTypeCode())) {
        String status = detail.getStateCode();
        // Cancelled and voided deposits are left out of the sum. Each remaining deposit needs an
        // extended amount, since adding null throws.
        if (!CustomerItemAccountDetailStateType.CANCEL.matches(status)
            && !CustomerItemAccountDetailStateType.VOID.matches(status)) {
          deposit = deposit.add(detail.getExtendedAmount());
        }
      }
    }
    return _commonHelper.roundCurrency(deposit);
  }

  /**
   * Retrieves all the deposit ICustomerItemAccountDetail records for the currently active Layaway Account.
   *
   * @return all the deposit ICustomerItemAccountDetail records
   */
  public List<ICustomerItemAccountDetail> getCurrentAccountDeposits() {
    List<ICustomerItemAccountDetail> results = new ArrayList<>();
    for (ICustomerItemAccountDetail detail : getCurrentAccount().getCustItemAccountDetails()) {
      // Unlike getCurrentAccountDepositAmount, cancelled and voided deposits are included here.
      // The type code is matched by name ignoring case and must not be null.
      if (detail.getTypeCode().equalsIgnoreCase(CustomerItemAccountDetailType.DEPOSIT.getName())) {
        results.add(detail);
      }
    }
    return results;
  }

  /**
   * If no payment schedule has been assigned to the customer account, it will be created and set at
   * this time
   *
   * @param argDateProvider Provides the current date and time.
   * @return the payment schedule for the active account.
   */
  public IPaymentSchedule getCurrentCustomerAccountPaymentSched(IDateProvider argDateProvider) {
    ICustomerItemAccount account = getCurrentAccount();
    IPaymentSchedule ips = account.getPaymentSchedule();
    // Only a missing schedule is created; it gets the current date as begin date and the
    // configured period count, and this method does not set it on the account.
    if (ips == null) {
      ips = createCustomerAccountPaymentSchedule(argDateProvider, account.getCustAccountCode(),
          account.getCustAccountId());
      ips.setPaymentCount(ConfigurationMgr.getLayawayPaymentPeriods());
    }
    return ips;
  }

  /**
   * @param argDateProvider Provides the current date and time.
   * @param lps the payment schedule
   * @return SuggestedPayment the next item in the schedule based on the given date.
   */
  public SuggestedPayment getCurrentScheduledPayment(IDateProvider argDateProvider,
      List<SuggestedPayment> lps) {
    SuggestedPayment pymnt = null;
    Date today = argDateProvider.getDate();
    Iterator<SuggestedPayment> schedule = lps.iterator();
    while (schedule.hasNext()) {
      pymnt = schedule.next();
      // The first payment due strictly after now is the current one; if every due date has passed,
      // the loop ends on the last payment. With due days 30, 60 and 90 and today at day 45, the
      // day-60 payment is returned.
      if (today.before(pymnt.getDueDate())) {
        break;
      }
    }
    // pymnt is null when the schedule is empty
    if (pymnt == null) {
      // An empty schedule yields a zero payment due now, so callers never receive null.
      pymnt = new SuggestedPayment(argDateProvider.getDate(), BigDecimal.ZERO, _commonHelper);
    }
    return pymnt;
  }

  /**
   * Leverages the Active Account and Account helper to calculate the current suggested payment.
   *
   * @param argDateProvider Provides the current date and time.
   * @return SuggestedPayment the amount that needs to be paid at this time to meet the schedule
   */
  public SuggestedPayment getCurrentSuggestedPayment(IDateProvider argDateProvider) {
    // Uses the account's current balance and the model's schedule, with the deposit total computed
    // from the account details.
    return getCurrentSuggestedPayment(argDateProvider, getCurrentAccount().getActiveAccountTotal(),
        getCurrentAccount().getAccountBalance(), getCurrentAccountDepositAmount(),
        getPaymentSchedule());
  }

  /**
   * For an account with the specified attributes at the current date, the suggested payment amount
   * is calculated from the payments of the schedule that are due by now, the deposits associated
   * with the account and the current balance on the account.
   *
   * @param argDateProvider Provides the current date and time.
   * @param argTotal The active account balance
   * @param balance The account's current balance.
   * @param deposits The amount of deposits made to the account.
   * @param lps The payment schedule.
   * @return SuggestedPayment
   */
  public SuggestedPayment getCurrentSuggestedPayment(IDateProvider argDateProvider,
      BigDecimal argTotal, BigDecimal balance, BigDecimal deposits, List<SuggestedPayment> lps) {

    Date today = argDateProvider.getDate();
    BigDecimal total = argTotal.subtract(deposits);
    BigDecimal pymnts = BigDecimal.ZERO;
    int numPays = lps.size();
    for (SuggestedPayment pymnt : lps) {
      // A payment counts as due from its due date onward and the first future payment stops the
      // sum, so the schedule must be in due-date order. numPays ends as the number of payments not
      // yet due.
      if (today.before(pymnt.getDueDate())) {
        break;
      }
      pymnts = pymnts.add(pymnt.getSuggestedPaymentAmount());
      numPays--;
    }

    // desiredBal is what the balance should be once every payment due by today has been made. With
    // argTotal 130.00, deposits 30.00 and a schedule of 33.33, 33.33, 33.34, after the first due
    // date desiredBal is 100.00 - 33.33 = 66.67, and a balance of 80.00 gives a suggested payment
    // of 13.33.
    BigDecimal desiredBal = total.subtract(pymnts);

    Date bDate = argDateProvider.getDate();
    if (NumberUtils.isPositive(desiredBal)) {
      // If layaway is not paid out
      if (NumberUtils.isGreaterThan(balance, desiredBal)) {
        // If scheduled payments are not paid in full
        return new SuggestedPayment(bDate, balance.subtract(desiredBal), _commonHelper);
      }
      // Layaway payments up to today are paid in full, but not final payment
      return new SuggestedPayment(bDate, BigDecimal.ZERO, _commonHelper);
    }
    // When the payments due by now already reach the whole net total, the balance is suggested
    // only if at most one payment is still to come; otherwise nothing is suggested yet.
    if (numPays <= 1) {
      // At most the final payment remains: suggest the whole balance
      return new SuggestedPayment(bDate, balance, _commonHelper);
    }
    // Otherwise the suggested payment is set to zero
    return new SuggestedPayment(bDate, BigDecimal.ZERO, _commonHelper);
  }

  /**
   * Determines the amount of time allowed to pass before a layaway is declared as delinquent.
   * @param argDateProvider Provides the current date and time.
   * @param lps The List of SuggestedPayment for a layaway.
   * @return The number of hours before the layaway is declared as delinquent.
   */
  public long getDaysUntilDelinquent(IDateProvider argDateProvider, List<SuggestedPayment> lps) {

    // Delinquency is measured from the most recently due payment, not the next one.
    SuggestedPayment sched = getOverdueScheduledPayment(argDateProvider, lps);
    Date delinquentDate = DateUtils.dateAdd(CalendarField.DAY,
        _sysConfig.getDelinquentDaysAfterDue(), sched.getDueDate());
    long diff = (delinquentDate.getTime() - argDateProvider.getDate().getTime())
        / DateUtils.MILLIS_PER_HOUR.longValue();
    // The value is in hours, not days, and turns negative once the delinquency point has passed.
    // Partial hours are dropped toward zero.
    return diff;
  }

  /**
   * Retrieves the delinquent layaways for the specified customer
   *
   * @param currentCustId the customer id
   * @param argPartyId the party id
   * @param argRetailLocationId the retail location id
   * @return collection of all delinquent layaways found
   */
  public Collection<? extends CustAccountSearchResult> getDelinquentAccountsForCustomer(
      String currentCustId, Long argPartyId, long argRetailLocationId) {
    return _accountHelper.searchForAccounts(ACCT_TYPE, CustomerAccountStateType.DELINQUENT, null,
        argPartyId, currentCustId, argRetailLocationId);
  }

  /**
   * This method gets the values in the LayawaySearchStatus enum.
   *
   * @return Array of CustomerAccountStateType.
   */
  public CustomerAccountStateType[] getLayawaySearchStatusTypes() {
    Collection<? extends LayawaySearchStatusType> statusTypes = LayawaySearchStatusType.getInstances();
    Collection<CustomerAccountStateType> results = new ArrayList<>(statusTypes.size());
    for (LayawaySearchStatusType type : statusTypes) {
      // Each search status maps to the account state of the same name, in the order getInstances
      // returns them.
      results.add(CustomerAccountStateType.forName(type.getName()));
    }
    return results.toArray(new CustomerAccountStateType[results.size()]);
  }

  /**
   * Gets the current Layaway Payment Schedule.
   *
   * @return List<SuggestedPayment> object.
   */
  public List<SuggestedPayment> getPaymentSchedule() {
    return _amProvider.get().getCurrentCustAccountModel(ACCT_TYPE).getPaymentSchedule();
  }

  /**
   * Gets a list of items that are pickable from the Selected Customer Account.
   *
   * @return A list of pickable items from the selected Customer Account.
   */
  public List<ICustomerItemAccountDetail> getPickableItemList() {
    ICustomerItemAccount custItemAcct = getCurrentAccount();
    List<ICustomerItemAccountDetail> output = new ArrayList<>();
    if (custItemAcct != null) {
      List<ICustomerItemAccountDetail> input = custItemAcct.getCustItemAccountDetails();
      if (input != null) {
        for (ICustomerItemAccountDetail detail : input) {
          if (isPickable(detail, false)) {
            output.add(detail);
          }
        }
      }
    }
    return output;
  }

  /**
   * Gets a list of items that are pickable or new from the Selected Customer Account.
   *
   * @return A list of pickable or new items from the selected Customer Account.
   */
  public List<ICustomerItemAccountDetail> getPickableOrNewItemList() {
    ICustomerItemAccount custItemAcct = getCurrentAccount();
    List<ICustomerItemAccountDetail> output = new ArrayList<>();
    if (custItemAcct != null) {
      List<ICustomerItemAccountDetail> input = custItemAcct.getCustItemAccountDetails();
      if (input != null) {
        for (ICustomerItemAccountDetail detail : input) {
          if (isPickable(detail, true)) {
            output.add(detail);
          }
        }
      }
    }
    return output;
  }

  /**
   * Returns the amount due upon layaway pickup The amount due at pickup is the total pickable order
   * items proportionate to the current transaction's corresponding pickable order items from the
   * layaway order(s). Taxes will only be added to this amount.
   *
   * @param pickupItems
   * @param txnPickupItems
   * @param account
   * @return the amount due upon layaway pickup
   */
  public BigDecimal getPickupLayawayAmount(ICustomerItemAccount account,
      List<ICustomerItemAccountDetail> pickupItems,
      List<ICustomerItemAccountDetail> txnPickupItems) {
    // The result is the amount for the transaction's pickup items that are also in pickupItems,
    // found as the full amount minus the amount for the others. Tax is figured on each list as a
    // whole, so any rounding difference falls to the current items. Items that are only in
    // pickupItems are not counted.
    BigDecimal totalPickupAmount = getPickupLayawayAmount(account, txnPickupItems);
    // Build a list of txnPickupItems that are currently not part of the pickupItems.
    List<ICustomerItemAccountDetail> priorPickupItems =
        txnPickupItems.stream().filter(l -> !pickupItems.contains(l)).collect(Collectors.toList());
    // Get the pickup amount of the prior pickup items
    BigDecimal priorPickupAmount =
        priorPickupItems.isEmpty() ? BigDecimal.ZERO
            : getPickupLayawayAmount(account, priorPickupItems);
    // Subtract the priorPickupAmount from the totalPickupAmount
    BigDecimal pickupAmount = totalPickupAmount.subtract(priorPickupAmount);
    return pickupAmount;
  }

  /**
   * Runs a search for delinquent layaways associated with {@code currentCust}.
   *
   * @param currentCust
   * @param argRetailLocationId
   * @return true if this search returns any layaway.
   */
  public boolean isCustomerDeliquentOnAccounts(IParty currentCust, long argRetailLocationId) {

    // A null customer is never reported as delinquent.
    if (currentCust != null) {
      Collection<? extends CustAccountSearchResult> results =
          getDelinquentAccountsForCustomer(currentCust.getCustomerId(), currentCust.getPartyId(),
              argRetailLocationId);
      if (!results.isEmpty()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Checks if the argument line item is a Layaway line item.
   *
   * @param argLineItem
   * @return true if and only if the argument line item is associated with a Layaway Account
   */
  public boolean isLayawayLineItem(ISaleReturnLineItem argLineItem) {
    ICustomerItemAccountModifier acctMod = argLineItem.getCustomerAccountModifier();
    // Only the account modifier's code decides; a line without a modifier is not a layaway line.
    if (acctMod != null && CustomerAccountType.LAYAWAY.matches(acctMod.getCustAccountCode())) {
      return true;
    }
    return false;
  }

  /**
   * Retrieves a PaymentSchedule object given the CustomerAccountCode and the CustomerAccountId.
   *
   * @param argCustAcctCode The Customer Account Code.
   * @param argCustAcctId The Customer Account Id.
   * @return A payment schedule object.
   */
  public IPaymentSchedule retrievePaymentSchedule(String argCustAcctCode, String argCustAcctId) {
    // A missing code or id returns null without running the query.
    if (argCustAcctCode == null || argCustAcctId == null) {
      return null;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("argCustAcctId", argCustAcctId);
    params.put("argCustAcctCode", argCustAcctCode);
    List<IPaymentSchedule> results =
        DataFactory.getObjectByQueryNoThrow(PAYMENT_SCHEDULE, params);

    // Only the first match is used; no match gives null.
    return results.isEmpty() ? null : results.get(0);
  }

  /**
   * Sets the Layaway Payment Schedule
   *
   * @param argSchedule List<SuggestedPayment> to update the schedule with.
   */
  public void setPaymentSchedule(List<SuggestedPayment> argSchedule) {
    _amProvider.get().getCurrentCustAccountModel(ACCT_TYPE).setPaymentSchedule(argSchedule);
  }

  /**
   * Attempts to update the layaway payment schedule from the original schedule per period deposits
   * that have been made on the layaway
   */
  public void updateLayawayPaymentSchedule() {
    ICustomerItemAccount account = getCurrentAccount();
    IPaymentSchedule ips = account.getPaymentSchedule();
    // Unlike createLayawayPaymentSchedule, a missing schedule or a total that is not positive
    // leaves the model's schedule untouched.
    if (ips != null && NumberUtils.isPositive(ips.getTotalPaymentAmount())) {
      setPaymentSchedule(getUpdatedPaymentSchedule(ips.getBeginDate(), ips.getPaymentCount(),
          ips.getIntervalCount(), ips.getTotalPaymentAmount()));
    }
  }

  /**
   * Compares just the objects for null. If either is null a definitive answer can be returned if
   * neither is null then the returnValue of -9999 means to continue.
   *
   * @param o1 an object to check for null.
   * @param o2 an object to check for null.
   * @return 0 if o1 equal null and o2 equal null, -1 if o1 is null and o2 is not null, 1 if o2 is
   *         null and o1 is not null, -9999 if both o1 and o2 are not null.
   */
  protected int comparatorNullCheck(Object o1, Object o2) {
    // Nulls sort before non-null values, and two nulls compare equal.
    if (o1 == null) {
      if (o2 == null) {
        return 0;
      } else {
        return -1;
      }
    } else if (o2 == null) {
      return 1;
    }
    return CONTINUE_COMPARISON;
  }

  /**
   * Returns the overdue SuggestedPayment. Overdue is defined as the current unmet SuggestedPayment,
   * according to the schedule, at any point within the bounds of that payment's due date to the due
   * date of the next SuggestedPayment.
   *
   * @param argDateProvider Provides the current date and time.
   * @param lps List<SuggestedPayment> the schedule to use for calculations.
   * @return An overdue SuggestedPayment.
   */
  protected SuggestedPayment getOverdueScheduledPayment(IDateProvider argDateProvider,
      List<SuggestedPayment> lps) {
    SuggestedPayment pymnt = null;
    Date today = argDateProvider.getDate();
    Iterator<SuggestedPayment> schedule = lps.iterator();
    if (schedule.hasNext()) {
      int i = 0;
      while (schedule.hasNext()) {
        Date date = schedule.next().getDueDate();
        if (today.before(date)) {
          break;
        }
        i++;
      }
      // When the loop stops at a payment not yet due, the one before it is the most recently due.
      // If the very first payment is still ahead it is returned itself, which also keeps the index
      // from reaching -1.
      pymnt = (i == 0) ? lps.get(i) : lps.get(i - 1);
    }
    // The schedule is empty
    else {
      // We are overdue on the null amount
      pymnt = new SuggestedPayment(today, BigDecimal.ZERO, _commonHelper);
    }
    return pymnt;
  }

  /**
   * Constructs an updated payment schedule from the initial (original) payment schedule and current
   * account modifier payment amount.
   *
   * @param argBeginDate the begin date for the new schedule
   * @param argPayPeriods the number of payment periods for the new schedule
   * @param argPeriodLength the period length of one payment period
   * @param argOrigTotal the total payment amount of the schedule
   * @return updated payment schedule as a list of SuggestedPayment
   */
  protected List<SuggestedPayment> getUpdatedPaymentSchedule(Date argBeginDate, int argPayPeriods,
      int argPeriodLength, BigDecimal argOrigTotal) {
    // The original schedule is rebuilt from the stored definition on every call, so repeated
    // updates do not compound.
    List<SuggestedPayment> originalSched =
        buildPaymentSchedule(argBeginDate, argPayPeriods, argPeriodLength, argOrigTotal);
    BigDecimal paymentTotal = NumberUtils.nonNull(getCurrentAccount().getAccountPayments());
    // Deposits are subtracted from the recorded payments so that only later payments reduce the
    // schedule; a missing payment total counts as zero.
    return getUpdatedPaymentSchedule(originalSched,
        paymentTotal.subtract(getCurrentAccountDepositAmount()));
  }

  /**
   * Constructs an updated layaway payment schedule from the initial (original) payment schedule. Any
   * amount defined in the paymentTotal argument will be applied linearly against the original schedule
   * in order to extract the total amount due after the application of onetime payment and any deposits
   * made at time of layaway creation.
   *
   * @param argOriginalSched the original schedule from the initial layaway creation
   * @param argPaymentTotal the total amount of any subsequent payment made to the original scheduled
   *        layaway deposit(s)
   * @return updated payment schedule as a list of SuggestedPayment
   */
  protected List<SuggestedPayment> getUpdatedPaymentSchedule(List<SuggestedPayment> argOriginalSched,
      BigDecimal argPaymentTotal) {
    List<SuggestedPayment> newSched = newPaymentList();
    BigDecimal paymentTotal = argPaymentTotal;
    // Paid money is applied to payments in schedule order. A zero or negative total leaves every
    // payment as it is, and unchanged payments are the same objects as in the original schedule.
    for (SuggestedPayment payment : argOriginalSched) {
      // A payment the remaining money fully covers is dropped from the new schedule.
      if (NumberUtils.isGreaterThanOrEqual(paymentTotal, payment.getSuggestedPaymentAmount())) {
        // payment has been made in full
        paymentTotal = paymentTotal.add(payment.getSuggestedPaymentAmount().negate());
      } else if (NumberUtils.isPositive(paymentTotal)) {
        // payment was partially paid
        BigDecimal newPaymentAmt = payment.getSuggestedPaymentAmount().add(paymentTotal.negate());
        // The partly covered payment keeps its due date and is reduced by what is left, after
        // which nothing remains to apply. With 33.33, 33.33, 33.34 and 40.00 paid, the first is
        // dropped, the second becomes 26.66 and the third stays 33.34.
        SuggestedPayment newPayment =
            new SuggestedPayment(payment.getDueDate(), newPaymentAmt, _commonHelper);
        paymentTotal = BigDecimal.ZERO;
        newSched.add(newPayment);
      } else {
        // nothing paid against this payment
        newSched.add(payment);
      }
    }
    return newSched;
  }

  /**
   * For the given detail, check if it is pickable or not as a part of a Layaway Pickup
   * transaction. The rules for pickable are... 1) It is of type Item 2) Leads back to an
   * SaleReturnLineItem 3) The status of the detail is OPEN or NEW (depending on the argIncludeNew
   * flag) 4) The attached SaleReturnLineItem has not been voided
   *
   * @param argDetail ICustomerItemAccountDetail to check.
   * @param argIncludeNew Flag to determine if NEW SaleReturnLineItem are considered pickable.
   * @return boolean is pickable or not.
   */
  protected boolean isPickable(ICustomerItemAccountDetail argDetail, boolean argIncludeNew) {
    if (argDetail == null) {
      return false;
    }
    CustomerItemAccountDetailStateType state =
        CustomerItemAccountDetailStateType.forName(argDetail.getStateCode());
    IRetailTransactionLineItem retailLine = argDetail.getRetailLineItem();
    boolean isItem = CustomerItemAccountDetailType.ITEM.matches(argDetail.getTypeCode());
    boolean isCorrectStatus;
    if (argIncludeNew) {
      // With argIncludeNew, NEW details count as well as OPEN ones.
      isCorrectStatus =
          state.isNew() || CustomerItemAccountDetailStateType.OPEN.matches(argDetail.getStateCode());
    } else {
      isCorrectStatus = CustomerItemAccountDetailStateType.OPEN.matches(argDetail.getStateCode());
    }
    boolean isPickableIItem;
    // The detail must have a retail line item, as it is read here without a null check. A voided
    // line is never pickable.
    if (retailLine.getVoid()) {
      isPickableIItem = false;
    } else if (retailLine instanceof ISaleReturnLineItem) {
      ISaleReturnLineItem saleLine = (ISaleReturnLineItem) retailLine;
      IItem item = saleLine.getItem();
      // Lines without an item, or whose item options disallow layaway, are not pickable.
      if (item != null && !item.getOptions().getDisallowLayaway()) {
        isPickableIItem = true;
      } else {
        isPickableIItem = false;
      }
    } else {
      isPickableIItem = false;
    }
    if (isItem && isCorrectStatus && isPickableIItem) {
      return true;
    }

    return false;
  }

  /**
   * Calculates the amount due upon layaway pickup The amount due at pickup is the total pickable
   * order items proportionate to the current transaction's corresponding pickable order items from
   * the layaway order(s). Taxes will only be added to this amount.
   *
   * @param account
   * @param pickupItemList retrieved from the selected items on the Pick ItemListBox.
   * @return the amount due upon layaway pickup
   */
  private BigDecimal getPickupLayawayAmount(ICustomerItemAccount account,
      List<ICustomerItemAccountDetail> pickupItemList) {
    BigDecimal pickupAmount = BigDecimal.ZERO;
    for (ICustomerItemAccountDetail pickedItem : pickupItemList) {
      // Details without an extended amount count as zero.
      pickupAmount = pickupAmount.add(NumberUtils.nonNull(pickedItem.getExtendedAmount()));
    }
    // get any taxes for the pickup items
    Map<String, TaxInfo> taxSummary = _taxHelper.getTaxSummary(pickupItemList, false);
    for (String taxGroupRuleId : taxSummary.keySet()) {
      // Tax summary keys must have at least four "::"-separated parts with a numeric fourth part;
      // the first part is not used. Shorter keys throw ArrayIndexOutOfBoundsException and a
      // non-numeric fourth part throws NumberFormatException.
      String[] id = taxGroupRuleId.split("::");
      TaxGroupRule taxGroupRule = _taxHelper.getTaxGroupRule(id[1], id[2], Integer.valueOf(id[3]));
      // Only taxes not included in the price are added; inclusive tax is already inside the
      // extended amounts and adding it would count it twice.
      if (!_taxStrategyFactory.createTaxStrategy(taxGroupRule.getTaxTypeCode())
          .isPriceTaxInclusive()) {
        TaxInfo taxInfo = taxSummary.get(taxGroupRuleId);
        BigDecimal tax = NumberUtils.nonNull(
            _taxHelper.roundTaxAmount(taxInfo.getAuthority(), taxInfo.getTaxAmount()));
        pickupAmount = pickupAmount.add(tax);
      }
    }
    return pickupAmount;
  }

  /**
   * Comparator implementation for the AcctActivity (ICustomerItemAccountActivity) class.
   *
   */
  private class AcctActivityComparator implements Comparator<ICustomerItemAccountActivity> {

    /**
     * Constructor
     */
    public AcctActivityComparator() {
      super();
    }

    /*
     * (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(ICustomerItemAccountActivity o1, ICustomerItemAccountActivity o2) {
      int returnValue = comparatorNullCheck(o1, o2);
      if (returnValue != CONTINUE_COMPARISON) {
        return returnValue;
      }

      Date o1DateTime = o1.getActivityDateTime();
      Date o2DateTime = o2.getActivityDateTime();
      returnValue = comparatorNullCheck(o1DateTime, o2DateTime);
      if (returnValue != CONTINUE_COMPARISON) {
        return returnValue;
      }

      // Earlier activity sorts first; equal times fall back to the detail number.
      returnValue = o1DateTime.compareTo(o2DateTime);
      if (returnValue != 0) {
        return returnValue;
      }

      long o1DetailNum = o1.getCustAccountDetailNum();
      long o2DetailNum = o2.getCustAccountDetailNum();
      // Comparing rather than subtracting gives -1, 0 or 1 for any pair of long values.
      if (o1DetailNum < o2DetailNum) {
        return -1;
      } else if (o1DetailNum > o2DetailNum) {
        return 1;
      }
      return 0;
    }

  }

  /**
   * Comparator implementation for the Last Activity (ICustomerItemAccountDetail) class.
   *
   */
  private class AcctDetailComparator implements Comparator<ICustomerItemAccountDetail> {

    /**
     * Constructor
     */
    public AcctDetailComparator() {
      super();
    }

    /*
     * (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(ICustomerItemAccountDetail o1, ICustomerItemAccountDetail o2) {
      int returnValue = comparatorNullCheck(o1, o2);
      if (returnValue != CONTINUE_COMPARISON) {
        return returnValue;
      }

      IRetailTransactionLineItem o1RetaiLineItem = o1.getRetailLineItem();
      IRetailTransactionLineItem o2RetaiLineItem = o2.getRetailLineItem();
      returnValue = comparatorNullCheck(o1RetaiLineItem, o2RetaiLineItem);
      if (returnValue != CONTINUE_COMPARISON) {
        return returnValue;
      }

      // Details order by the end timestamp of their retail line item, then by detail number.
      Date o1DateTime = o1RetaiLineItem.getEndDateTimestamp();
      Date o2DateTime = o2RetaiLineItem.getEndDateTimestamp();
      returnValue = comparatorNullCheck(o1DateTime, o2DateTime);
      if (returnValue != CONTINUE_COMPARISON) {
        return returnValue;
      }

      returnValue = o1DateTime.compareTo(o2DateTime);
      if (returnValue != 0) {
        return returnValue;
      }

      return (int) (o1.getCustAccountDetailNum() - o2.getCustAccountDetailNum());
    }
  }
}
