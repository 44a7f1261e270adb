/*
 * Moves the current customer item account from a configured from-status to a configured to-status.
 * The item lines in the from-status move to the account type's pickup status. setParameter must
 * supply both statuses before handleOpExec runs. handleOpExec reads the transaction and account
 * type from scope and gets the account from the configurable account helper. Each item-line change
 * is recorded as a MODIFY_STATUS activity.
 */
package dtv.pos.register.cca.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class UpdateCCAStatusOp extends Operation {
    /**
     * setParameter compares parameter names ignoring case, so "fromstatusforaccount" also sets the
     * source status.
     */
    private static final String PARAM_FROM_STATUS_FOR_ACCOUNT = "FromStatusForAccount";
    private static final String PARAM_TO_STATUS_FOR_ACCOUNT = "ToStatusForAccount";

    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;
    @Inject private CustomerAccountHelper _accountHelper;

    /**
     * Both statuses stay null until setParameter supplies them. handleOpExec dereferences the
     * from-status on every run, so that parameter must be configured.
     */
    private String _fromStatusForAccount;
    private String _toStatusForAccount;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = (IPosTransaction) _transactionScope.getValue(TransactionScope.CURRENT_TRANSACTION);
        //Will there only be one account here?
        ICustomerAccountType currentAccountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        ICustomerItemAccount currentAccount = _ccaHelper.getCurrentAccount(currentAccountType);

        String acctStatus = currentAccount.getCustAccountStateCode();
        // String.matches takes the account's state code as the pattern, and the whole configured
        // from-status must match it. The item-line test below compares exactly with equals
        // instead.
        if (_fromStatusForAccount.matches(acctStatus)) {
            _accountHelper.updateAccountState(currentAccount, CustomerAccountStateType.forName(_toStatusForAccount), trans);
            // Only lines of type ITEM whose own state equals the from-status are moved. Deposit,
            // payment and other detail lines keep their state.
            for (ICustomerItemAccountDetail itemAcctDetail : currentAccount.getCustItemAccountDetails()) {
                if (CustomerItemAccountDetailType.ITEM.matches(itemAcctDetail.getTypeCode())
                        && _fromStatusForAccount.equals(itemAcctDetail.getStateCode())) {
                    itemAcctDetail.setStateCode(_ccaHelper.getItemAccountPickupStatus(currentAccountType).getName());
                    ICustomerItemAccountActivity activity
                            = _accountHelper.addAccountItemActivity(itemAcctDetail, CustomerItemAccountActivityCodeType.MODIFY_STATUS,
                            itemAcctDetail.getRetailLineItem());
                    // The activity records the same pickup status just written to the line, so the
                    // line and its activity history agree.
                    activity.setAccountLineItemStateCode(_ccaHelper.getItemAccountPickupStatus(currentAccountType).getName());
                }
            }
        }
        // This runs even when the status check fails, so an unchanged account is still queued for
        // persistence.
        TransactionHelper.addPersistable(currentAccount);

        IOpResponse response = HELPER.completeResponse();
        return response;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_FROM_STATUS_FOR_ACCOUNT.equalsIgnoreCase(argName)) {
            _fromStatusForAccount = argValue;
        } else if (PARAM_TO_STATUS_FOR_ACCOUNT.equalsIgnoreCase(argName)) {
            _toStatusForAccount = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
