package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.register.AbstractValidationItemScanOp;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import javax.inject.Inject;

/**
 * Subclasses {@link AbstractValidationItemScanOp}. A subclass of this Operation should be configured
 * to know which model to store the item into for a customer account transaction.
 * 
 */
public class PromptCustAccountItemScanOp extends AbstractValidationItemScanOp {

    @Inject protected CustomerAccountHelper _accountHelper;

    @Override
    public String getDefaultPromptKey() {
        // The key is the type name with a suffix added; for example, a type named ABC gives
        // ABC_ITEM_SCAN.
        return getCustomerAccountType().getName() + "_ITEM_SCAN";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            // back from its error (an item id of the wrong length): the account's item is asked again
            setOpState(null);
            return super.handleOpExec(null);
        }
        getOpState();
        if (argEvent instanceof IXstDataAction) {
            IXstDataAction action = (IXstDataAction) argEvent;
            // cleaned post prompt actions
            if (action.getData() == null) {
                // check for whether or not to prompt for item scan or start custom chain
                ICustomerAccountType type = getCustomerAccountType();
                ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper.getCurrentAccount(type);
                for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
                    String status = detail.getStateCode();
                    if (!CustomerItemAccountDetailStateType.CANCEL.matches(status)
                            && !CustomerItemAccountDetailStateType.VOID.matches(status)) {
                        // When the total is null, no chain starts for this detail, and the loop
                        // goes on to the next one.
                        if (_transactionScope.getTransaction().getTotal() != null) {
                            // start the pre-tendering chain of the account type
                            return HELPER.getStartChainResponse(type.getPreTenderingChainKey());
                        }
                    }
                }
            } else {
                // A data action carrying data moves the op to POST_PROMPT before the parent
                // handles it.
                setOpState(POST_PROMPT);
            }
        }

        return super.handleOpExec(argEvent);
    }

    /**
     * Returns the current customer account type.
     * 
     * @return the ICustomerAccountType
     */
    protected ICustomerAccountType getCustomerAccountType() {
        return (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
    }

    @Override
    protected String getListFormKey() {
        return getCustomerAccountType().getMaintListFormKey();
    }

    @Override
    protected ModelKey<? extends IListEditModel<Object>> getModelKey() {
        return getCustomerAccountType().getModelKey();
    }

}
