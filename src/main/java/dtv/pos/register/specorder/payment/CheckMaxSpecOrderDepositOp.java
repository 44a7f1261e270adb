/*
 * Warns when a special-order deposit exceeds the configured maximum. The op is applicable only for
 * a NEW account that is not delivered to the customer and whose entered deposit, taken from the
 * scoped entered price, is over the limit. A prompt response simply completes, but a data action
 * ends in a silent error.
 */
package dtv.pos.register.specorder.payment;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.trl.IRetailTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

@SuppressWarnings("nls")
public class CheckMaxSpecOrderDepositOp extends AbstractPromptOp {

    @Inject
    private SpecOrderHelper _specOrderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "SP_ORDER_MAX_DEPOSIT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Determine whether the entered deposit amount is greater than the system configured maximum deposit
     */
    @Override
    public boolean isOperationApplicable() {
        CustomerAccountStateType accountState = CustomerAccountStateType.forName(
                _specOrderHelper.getCurrentAccount().getCustAccountStateCode());
        IRetailTransaction trans = (IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // Delivery is checked first, so the account state and deposit are evaluated only for
        // orders that stay in store. A null scoped price passes straight to the helper.
        return !_specOrderHelper.isDeliveryToCustomer()
                && _specOrderHelper.isDepositOverMax((BigDecimal)getScopedValue(ValueKeys.ENTERED_ITEM_PRICE), trans)
                && CustomerAccountStateType.NEW.equals(accountState);
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Data actions do not continue the chain; they return a silent error instead.
        return HELPER.silentErrorResponse();
    }
}
