package dtv.pos.customer.account.op;

import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.shippingfee.ShippingFeeApplicabilityHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Worker that updates {@code ICustomerItemAccount} and {@code ICustomerItemAccountDetail} objects
 * based on the current model data.
 */
public abstract class AbstractUpdateCustAccountSaleWorker extends AbstractWorker {

    @Inject
    protected CustomerAccountHelper _accountHelper;

    @Inject
    private Provider<AccountManager> _amProvider;

    /**
     * Whether multiple accounts per customer are allowed.
     * 
     * @return {@code true} if multiple accounts per customer are allowed.
     */
    protected boolean allowMultipleAccountPerCustomer() {
        // Returns true by default. Subclasses that allow only one account per customer override
        // this so that updateAccount marks an emptied account INACTIVE rather than CLOSED.
        return true;
    }

    /**
     * Closes the given account and relate all details and activities.
     * 
     * @param argAcct {@code ICustomerItemAccount} to close
     * @param argStateCode A {@code CustomerAccountStateType} that will be used in updating account
     *        state.
     * @param argTran {@code IPosTransaction} current transaction
     */
    protected void closeCustomerAccount(ICustomerItemAccount argAcct, CustomerAccountStateType argStateCode,
            IPosTransaction argTran) {
        // Update account state code
        _accountHelper.updateAccountState(argAcct, argStateCode, argTran);
        // Get all Account Item Detail records
        for (ICustomerItemAccountDetail detail : argAcct.getCustItemAccountDetails()) {
            // Only OPEN and NEW details are closed. Details in any other state, such as VOID or
            // RECEIVED, keep their state and get no close activity.
            String status = detail.getStateCode();
            if (CustomerItemAccountDetailStateType.OPEN.matches(status)
                || CustomerItemAccountDetailStateType.NEW.matches(status)) {

                detail.setStateCode(CustomerItemAccountDetailStateType.CLOSE.getName());
                // Create and set parent account state activity.
                ICustomerItemAccountActivity closeActivity = _accountHelper.addAccountItemActivity(
                        detail, CustomerItemAccountActivityCodeType.MODIFY_STATUS, detail
                                .getRetailLineItem());
                // The MODIFY_STATUS activity just added is among these activities and is matched
                // explicitly. Other activities get the CLOSE line state only if they belong to
                // this transaction; activities from earlier transactions keep theirs.
                for (ICustomerItemAccountActivity activity : detail.getCustItemAccountActivities()) {
                    if (_accountHelper.isAccountActivityIn(activity, argTran)
                            || activity.equals(closeActivity)) {
                        activity.setAccountLineItemStateCode(CustomerItemAccountDetailStateType.CLOSE
                                .getName());
                    }
                }
            }
        }
    }

    /**
     * Returns the current account model for this worker's account type.
     * 
     * @return the account model to process, or {@code null} if there is none
     */
    protected ICustomerAccountMaintModel getAccountToProcess() {
        // This can be null, and performWorkImpl then does nothing.
        return _amProvider.get().getCurrentCustAccountModel(getCustomerAccountType());
    }

    /**
     * Returns the type of account handled by this worker.
     * 
     * @return the customer account type
     */
    protected abstract ICustomerAccountType getCustomerAccountType();

    /**
     * Returns the state given to new {@code ICustomerItemAccountDetail} records.
     * 
     * @param argDeliveryModifier {@code IDeliveryModifier} of the account
     * @return the state code name
     */
    protected String getStateCode(IDeliveryModifier argDeliveryModifier) {
        // The delivery modifier is not used here. Subclasses can override this to choose the state
        // of NEW details from it, and that state is also given to NEW activities of every non-fee
        // detail.
        return CustomerItemAccountDetailStateType.OPEN.getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.worker.AbstractWorker#performWorkImpl()
     */
    @Override
    protected void performWorkImpl() throws Exception {

        // Check to see if there is an account to process.
        ICustomerAccountMaintModel model = getAccountToProcess();
        if (model != null) {
            updateAccount(model);
        }
    }

    /**
     * Updates the account specified by model.
     * @param model Model object that contains the current account.
     */
    protected void updateAccount(ICustomerAccountMaintModel model) {
        ICustomerItemAccount account = (ICustomerItemAccount) model.getAccount();
        IDeliveryModifier mod = account.getDeliveryModifier();
        // The account moves from NEW to OPEN first, and the details are processed second. That way
        // the close check below sees the final detail states and can still move the account to
        // CLOSED or INACTIVE in the same pass.
        updateCustomerItemAccount(account, model.getCurrentTransaction());
        int openItemCount = updateCustomerItemAccountDetails(account.getCustItemAccountDetails(),
                mod);
        
        // Guards the sign check against a null balance.
        BigDecimal accountBalance = NumberUtils.nonNull(account.getAccountBalance());
        // If there are no OPEN items and the balance is not positive, close the
        // account as CLOSED or INACTIVE depending on whether multiple
        // accounts are allowed.
        if (openItemCount == 0 && NumberUtils.isNonPositive(accountBalance)) {
            // The account closes only when no ITEM or TASK detail is counted as open and the
            // balance is zero or negative. For example, no open items with a balance of 0 closes
            // the account, but a balance of 5 keeps it as is.
            if (allowMultipleAccountPerCustomer()) {
                closeCustomerAccount(account, CustomerAccountStateType.CLOSED,
                        model.getCurrentTransaction());
            }
            else {
                closeCustomerAccount(account, CustomerAccountStateType.INACTIVE,
                        model.getCurrentTransaction());
            }
        }
    }

    /**
     * Changes the NEW state of the account to OPEN
     * 
     * @param argAcct Account to be updated.
     * @param argTrans Current transaction.
     */
    protected void updateCustomerItemAccount(ICustomerItemAccount argAcct, IPosTransaction argTrans) {
        // The state code is compared case-insensitively. Accounts in any state other than NEW are
        // left unchanged.
        if (argAcct.getCustAccountStateCode()
                .equalsIgnoreCase(CustomerAccountStateType.NEW.getName())) {
            _accountHelper.updateAccountState(argAcct, CustomerAccountStateType.OPEN, argTrans);
        }
    }

    /**
     * Performs updates to the account details specified by argDetails.
     * @param argDetails List of details to update if necessary
     * @param mod Delivery modifier of the account
     * @return The number of open item/task details that were found.
     */
    protected int updateCustomerItemAccountDetails(List<ICustomerItemAccountDetail> argDetails,
            IDeliveryModifier mod) {
        int openItemCount = 0;
        // A null detail list counts as zero open items, so the account can still close if its
        // balance allows it.
        if (argDetails != null) {
            for (ICustomerItemAccountDetail detailItem : argDetails) {
                // Shipping fees have no state changes - simply set to CLOSED
                if (ShippingFeeApplicabilityHelper.isShippingFee(detailItem)
                    && !CustomerItemAccountDetailStateType.VOID.matches(detailItem.getStateCode())) {
                    detailItem.setStateCode(CustomerItemAccountDetailStateType.CLOSE.getName());
                    updateNewAccountActivity(detailItem, CustomerItemAccountDetailStateType.CLOSE);
                }
                else {
                    if (CustomerItemAccountDetailStateType.valueOf(detailItem.getStateCode())
                            .isNew()) {
                        // A NEW detail takes the subclass's state. ITEM and TASK details are
                        // counted as open here even if that state is not OPEN.
                        detailItem.setStateCode(getStateCode(mod));
                        if (CustomerItemAccountDetailType.ITEM.matches(detailItem.getTypeCode())
                            || CustomerItemAccountDetailType.TASK.matches(detailItem.getTypeCode())) {
                            openItemCount++;
                        }
                    }

                    // If the detail is open then we should just keep track of the item count.
                    else if (CustomerItemAccountDetailStateType.OPEN.matches(detailItem
                            .getStateCode())
                        && (CustomerItemAccountDetailType.ITEM.matches(detailItem
                                .getTypeCode()) || CustomerItemAccountDetailType.TASK
                                    .matches(detailItem.getTypeCode()))) {
                        openItemCount++;
                    }
                    // if the detail is received and the account
                    // is ready for pickup then it is still OPEN for our requirements
                    else if (CustomerItemAccountDetailStateType.RECEIVED
                            .matches(detailItem.getStateCode())
                        && CustomerItemAccountDetailType.ITEM
                                .matches(detailItem.getTypeCode())
                        && CustomerItemAccountDetailStateType.READY_TO_PICKUP.matches(detailItem
                                .getParentCustItemAccount().getCustAccountStateCode())) {
                        // A RECEIVED ITEM counts as open only while the parent account's state
                        // code matches READY_TO_PICKUP. Otherwise it does not keep the account
                        // open.
                        openItemCount++;
                    }
                    // Set previous linked account activity with state code matching that of the
                    // account detail.
                    updateNewAccountActivity(detailItem, CustomerItemAccountDetailStateType
                            .forName(getStateCode(mod)));
                }
            }
        }
        return openItemCount;
    }

    /**
     * Updates the account activity found on the argAccountDetail that still has the NEW state.
     * @param argAccountDetail Detail to update
     * @param argNewState CustomerItemAccountDetailStateType that the NEW activity(ies) should have.
     */
    protected void updateNewAccountActivity(ICustomerItemAccountDetail argAccountDetail,
            CustomerItemAccountDetailStateType argNewState) {
        for (ICustomerItemAccountActivity activity : argAccountDetail
                .getCustItemAccountActivities()) {
            // Only activities still in the NEW state are changed. Activities that were already
            // settled keep their state, so running this again rewrites nothing.
            if (CustomerItemAccountDetailStateType.NEW.matches(activity
                    .getAccountLineItemStateCode())) {
                activity.setAccountLineItemStateCode(argNewState.getName());
            }
        }
    }

}
