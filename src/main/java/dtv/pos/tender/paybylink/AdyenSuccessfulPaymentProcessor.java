/*
 * Records a successful Adyen pay-by-link payment on a customer item account. The account is moved
 * to the processed state, and each detail gets a new state based on its type and on the account
 * type. Payment tender details also take the Adyen PSP reference as their authorization token. An
 * in-store message is created, and then the account and message are persisted together with
 * `DataFactory.makePersistent`, without creating any transaction.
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

/**
 * IPaybyLinkAdyenResultProcessor which handles Adyen payments that were received
 */
public class AdyenSuccessfulPaymentProcessor extends AbstractPayByLinkResultProcessor implements IPaybyLinkAdyenResultProcessor {
    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public void processCustomerAccount(ICustomerItemAccount argAccount, IPayByLinkAdyenResult argPaymentResult) {
        // Mark account with processed status - what status to use is dependent on account-type
        ICustomerAccountType accountType = CustomerAccountType.forName(argAccount.getCustAccountCode());

        // `getProcessedAccountStatus` is called twice, once here and once for the journal, so an
        // override must return the same state on both calls.
        ICustomerItemAccountJournal journal = (ICustomerItemAccountJournal)_accountHelper.updateAccountState(argAccount,
            getProcessedAccountStatus(accountType), null);
        journal.setCustAccountStateCode(getProcessedAccountStatus(accountType).getName());

        for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
            if (CustomerItemAccountDetailType.ITEM.matches(detail.getTypeCode())) {
                // Item details take the state chosen by `getProcessedItemStatus`: SHIP for
                // send-sale accounts and CLOSE otherwise.
                detail.setStateCode(getProcessedItemStatus(accountType).getName());
            } else if (CustomerItemAccountDetailType.PAYMENT_TENDER.matches(detail.getTypeCode())) {
                // The payment-tender detail's line is assumed to be a credit/debit tender line, or
                // this cast fails.
                ICreditDebitTenderLineItem payByLink = (ICreditDebitTenderLineItem)detail.getRetailLineItem();
                // Storing the PSP reference as the authorization token links the tender line to
                // the Adyen payment.
                payByLink.setAuthorizationToken(argPaymentResult.getPspReference());
                detail.setStateCode(CustomerItemAccountDetailStateType.CLOSE.getName());
            } else {
                detail.setStateCode(CustomerItemAccountDetailStateType.CLOSE.getName());
            }
            // Every detail, of any type, gets a MODIFY_STATUS activity recorded with the detail's new state.
            ICustomerItemAccountActivity activity = _accountHelper.addAccountItemActivity(detail,
                CustomerItemAccountActivityCodeType.MODIFY_STATUS, null);
            activity.setAccountLineItemStateCode(detail.getStateCode());
        }

        // Create an in-store message for the salesperson
        IEmployeeMessage storeMsg = createStoreMessage("_payByLinkPaymentCompletedMessage", argAccount.getCustAccountId());

        // Persist the updated account and message together
        List<IPersistable> toPersist = new ArrayList<>();
        toPersist.add(argAccount);
        toPersist.add(storeMsg);
        // The account and message are written together in one `makePersistent` call.
        DataFactory.makePersistent(toPersist);
    }

    /**
     * Ignores the account type and always returns CLOSED; the parameter lets a subclass pick per
     * type.
     */
    protected CustomerAccountStateType getProcessedAccountStatus(ICustomerAccountType argAccountType) {
        return CustomerAccountStateType.CLOSED;
    }

    /**
     * Only an account type equal to SEND_SALE yields SHIP; any other type gives CLOSE.
     */
    protected CustomerItemAccountDetailStateType getProcessedItemStatus(ICustomerAccountType argAccountType) {
        if (CustomerAccountType.SEND_SALE.equals(argAccountType)) {
            return CustomerItemAccountDetailStateType.SHIP;
        }

        return CustomerItemAccountDetailStateType.CLOSE;
    }
}
