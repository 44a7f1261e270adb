/*
 * Applies a successful pay-by-link payment to a configurable customer account. The account moves
 * to OPEN or READY_TO_PICKUP depending on the type's delayed-pickup setting, and item details get
 * the matching item state. The payment tender line records the payment's PSP reference as its
 * authorization token. Every detail gets a MODIFY_STATUS activity, and the account is saved
 * together with a store message in one makePersistent call.
 */
package dtv.pos.tender.paybylink;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerItemAccountJournal;
import dtv.xst.dao.hrs.IEmployeeMessage;
import dtv.xst.dao.tnd.IPayByLinkAdyenResult;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CcaAdyenSuccessfulPaymentProcessor extends AbstractPayByLinkResultProcessor
    implements IPaybyLinkAdyenResultProcessor {

	@Inject private CustomerAccountHelper _accountHelper;
	@Inject private ConfigurableCustomerAccountHelper _ccaHelper;
	
  /** {@inheritDoc} */
  @Override
  public void processCustomerAccount(
    ICustomerItemAccount argAccount, IPayByLinkAdyenResult argPaymentResult) {
    ICustomerAccountType accountType = CustomerAccountType.forName(argAccount.getCustAccountCode());

    ICustomerItemAccountJournal journal =
        (ICustomerItemAccountJournal) _accountHelper.updateAccountState(argAccount, getProcessedAccountStatus(accountType), null);
    // The journal gets the same state name that the helper recorded, read again from the
    // configuration.
    journal.setCustAccountStateCode(getProcessedAccountStatus(accountType).getName());

    for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
      if (CustomerItemAccountDetailType.ITEM.matches(detail.getTypeCode())) {
        detail.setStateCode(getProcessedItemStatus(accountType).getName());
      } else if (CustomerItemAccountDetailType.PAYMENT_TENDER.matches(detail.getTypeCode())) {
        // The payment detail's retail line is cast to a credit/debit tender line, so a payment
        // tender detail must point to one; its authorization token becomes the result's PSP
        // reference.
        ICreditDebitTenderLineItem payByLink = (ICreditDebitTenderLineItem) detail.getRetailLineItem();
        payByLink.setAuthorizationToken(argPaymentResult.getPspReference());
      } 

      // The activity is added for every detail with whatever state it now holds; details that are
      // neither item nor payment keep their earlier state.
      ICustomerItemAccountActivity activity = _accountHelper.addAccountItemActivity(detail, CustomerItemAccountActivityCodeType.MODIFY_STATUS, null);
      activity.setAccountLineItemStateCode(detail.getStateCode());
    }

    IEmployeeMessage storeMsg = createStoreMessage("_payByLinkPaymentCompletedMessage", argAccount.getCustAccountId());
    List<IPersistable> toPersist = new ArrayList<>();
    toPersist.add(argAccount);
    toPersist.add(storeMsg);
    
    DataFactory.makePersistent(toPersist);
  }
  
  /**
   * With delayed pickup configured the account stays OPEN; otherwise it becomes READY_TO_PICKUP.
   */
  protected CustomerAccountStateType getProcessedAccountStatus(ICustomerAccountType argAccountType) {
    boolean delayedPickup = _ccaHelper.getCustomerAccountConfig(argAccountType).getDelayedPickup();
    return delayedPickup ? CustomerAccountStateType.OPEN
        : CustomerAccountStateType.READY_TO_PICKUP;
  }
  
  /**
   * Item details follow the same setting: OPEN for delayed pickup, otherwise the pickup status
   * configured for the account type.
   */
  protected CustomerItemAccountDetailStateType getProcessedItemStatus(ICustomerAccountType argAccountType) {
    boolean delayedPickup = _ccaHelper.getCustomerAccountConfig(argAccountType).getDelayedPickup();
    return delayedPickup ? CustomerItemAccountDetailStateType.OPEN
        : _ccaHelper.getItemAccountPickupStatus(argAccountType);
  }
}
