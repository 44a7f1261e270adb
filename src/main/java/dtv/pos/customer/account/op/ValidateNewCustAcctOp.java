/*
 * Checks a new customer account and, if none of its details still points to an unvoided retail
 * line, clears the current account for the scoped type and restarts the sale-item chain.
 * handleOpExec asks AccountManager for the current account model twice, once to get the account
 * and once for the model passed to handleAccountUpdate. Subclasses change which chain starts after
 * clearing by overriding getNoChangeResponse.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * 신규 계정에 취소되지 않은 아이템이 남아 있는지 검사하고, 없으면 계정을 정리한다
 */
public class ValidateNewCustAcctOp extends Operation
{

    @Inject
    private Provider<AccountManager> _amProvider;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerItemAccount account = getCustomerItemAccount();
        return handleAccountUpdate(account, _amProvider.get().getCurrentCustAccountModel(getCustomerAccountType()));
    }

    protected ICustomerAccountType getCustomerAccountType() {
        return (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
    }

    protected ICustomerItemAccount getCustomerItemAccount() {
        ICustomerAccountMaintModel maintModel = _amProvider.get().getCurrentCustAccountModel(getCustomerAccountType());
        return maintModel == null ? null : (ICustomerItemAccount) maintModel.getAccount();
    }

    protected IOpResponse getNoChangeResponse() {
        return HELPER.getStartChainResponse(OpChainKey.valueOf("SALE_ITEM_START"));
    }

    protected IOpResponse handleAccountUpdate(
        ICustomerItemAccount argAcct,
        ICustomerAccountMaintModel argModel) {
        // A missing account, or one not in the NEW state, is left untouched and the op just
        // completes.
        if (argAcct != null && CustomerAccountStateType.NEW.matches(argAcct.getCustAccountStateCode()))
        {
            // 보이드안된 아이템이 없다면 모델을 해체한다
            List<ICustomerItemAccountDetail> items = argAcct.getCustItemAccountDetails();
            boolean hasNonVoidedItems = false;

            for (ICustomerItemAccountDetail detail : items)
            {
                // Details with no retail line count as voided, so an account holding only such
                // details is cleared.
                if (detail.getRetailLineItem() != null && !detail.getRetailLineItem().getVoid())
                {
                    hasNonVoidedItems = true;
                    break;
                }
            }

            // An empty detail list also leaves hasNonVoidedItems false, so the account is cleared.
            if (!hasNonVoidedItems)
            {
                _amProvider.get().clear(getCustomerAccountType());
                return getNoChangeResponse();
            }

        }

        return HELPER.completeResponse();
    }
}
