/*
 * Sends the pay-by-link email only for configurable customer account types, taking the account
 * model from the account manager for the type held in scope.
 */
package dtv.pos.tender.paybylink;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;

import javax.inject.Inject;
import javax.inject.Provider;

public class CcaPayByLinkEmailWorker extends AbstractSendPayByLinkEmailWorker {

  @Inject
  private Provider<AccountManager> _amProvider;
  
  /** {@inheritDoc} */
  @Override
  public boolean isApplicable() {
    ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
    // The base checks run first and short-circuit before the configurable-type test; the scoped
    // account type must be present here.
    return super.isApplicable() && type.isConfigurableType();
  }

  @Override
  protected ICustomerAccountMaintModel getCustomerAccountModel() {
    return _amProvider.get().getCurrentCustAccountModel(
        (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE), false);
  }
}
