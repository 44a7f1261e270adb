/*
 * Holds the state of a customer account maintenance activity: the account type and account given
 * at construction, plus a payment schedule and shipping information set later. Injected helpers
 * supply the current transaction, the customer display name and layaway schedule creation, so the
 * constructor forces injection before anything else. Callers read the account back through the
 * generic getAccount, which casts to whatever account subtype they expect.
 */
package dtv.pos.customer.account;

import dtv.pos.customer.ICustomerHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.pos.register.layaway.payment.schedule.SuggestedPayment;
import dtv.pos.sendsale.common.ShippingFormModel;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * Customer Account Maintenance Activity Model
 */
public class AccountMaintModel implements ICustomerAccountMaintModel {

  /**
   * payment schedules
   */
  private List<SuggestedPayment> paymentSchedules_;

  /**
   * shipping information
   */
  private ShippingFormModel shippingInfo_;

  /**
   * account type
   */
  private ICustomerAccountType _accountType = null;

  /**
   * account object for maintainance
   */
  private ICustomerAccount _account = null;

  @Inject
  private ICustomerHelper _customerHelper;

  @Inject
  private TransactionScope _transactionScope;

  @Inject
  private LayawayHelper _layawayHelper;

  @Inject
  private TransDateProvider _transDateProvider;

  /**
   * Constructor with account type and account object
   * 
   * @param argAccountType account type
   * @param argAccount account object
   */
  public AccountMaintModel(ICustomerAccountType argAccountType, ICustomerAccount argAccount) {
    // Runs first so the injected helpers are in place before any getter uses them.
    InjectionHammer.forceAtInjectProcessing(this);
    _accountType = argAccountType;
    _account = argAccount;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void clearValues() {
    // Only the account is cleared; the type, payment schedule and shipping information keep their
    // values.
    _account = null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <M extends ICustomerAccount> M getAccount() {
    // Unchecked cast: the caller's chosen type has to match the stored account, or a
    // ClassCastException surfaces where the caller assigns the result.
    return (M) _account;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ICustomerAccountType getAccountType() {
    return _accountType;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IPosTransaction getCurrentTransaction() {
    return _transactionScope.getTransaction();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getCustomerName() {
    // The display name is built by the customer helper from the account's party.
    return _customerHelper.getCustomerDisplayName(getAccount().getParty());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<SuggestedPayment> getPaymentSchedule() {
    // When no schedule has been set, the layaway helper is asked to create one using the
    // transaction date provider.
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

  /**
   * {@inheritDoc}
   */
  @Override
  public String getTransactionSequence() {
    // A missing transaction and a sequence of 0 both give an empty string; otherwise the sequence
    // is returned as decimal text, so 42 becomes "42".
    if (getCurrentTransaction() == null || getCurrentTransaction().getTransactionSequence() == 0) {
      return "";
    }
    return "" + getCurrentTransaction().getTransactionSequence();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setPaymentSchedule(List<SuggestedPayment> argPaymentSchedules) {
    paymentSchedules_ = argPaymentSchedules;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setShippingInfo(ShippingFormModel argShippingInfo) {
    shippingInfo_ = argShippingInfo;
  }

  /**
   * Sets the account type
   * 
   * @param newValue type to be set
   */
  protected void setAccountType(ICustomerAccountType newValue) {
    _accountType = newValue;
  }
}
