/*
 * Prompts when the entered item price would push a new customer account's deposit over the
 * configured maximum. The op applies only when the helper reports the deposit over the maximum for
 * the scoped account type, the entered price and the current retail sale, and the current account
 * is in the NEW state. The prompt shows the account type's translated configured text. Every data
 * action answer returns a silent error response.
 */
package dtv.pos.register.cca.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.trl.IRetailTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * This is the {@link dtv.pos.framework.op.Operation} that checks the maximum customer
 * account item amount.
 * 
 */
public class CheckMaxCustomerAccountDepositOp extends AbstractPromptOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    public String getDefaultPromptKey() {
        return "CUSTOMER_ACCOUNT_MAX_DEPOSIT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ICustomerAccountType type = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        BigDecimal itemPrice = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        // The transaction is fetched as a retail sale so the helper can weigh the price against
        // it.
        IRetailTransaction trans = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        ICustomerItemAccount account = _ccaHelper.getCurrentAccount(type);
        // Because && short-circuits, the state check runs only after the deposit check is true,
        // and at that point the current account must be non-null.
        return _ccaHelper.isDepositOverMax(type, itemPrice, trans) && CustomerAccountStateType.NEW.matches(account.getCustAccountStateCode());
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ICustomerAccountType accountType = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return new IFormattable[]{_formattables.getTranslatable(_ccaHelper.getCustomerAccountConfig(accountType).getText())};
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Every data action returns a silent error, so once this prompt is shown no data action
        // lets the chain continue.
        return HELPER.silentErrorResponse();
    }

}
