package dtv.pos.shippingfee;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Ensures that only one shipping fee exists for this customer account.
 *
 */
public class EnsureSingleShippingFeeLineItemOp extends Operation {

    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private ShippingFeeItemHelper _shippingFeeItemHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem newLineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        ICustomerItemAccount account =
                _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        IRetailTransaction trans = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        ISaleReturnLineItem currentShippingFee =
                _shippingFeeItemHelper.getShippingFeeForAcct(account, trans);

        // Both conditions must hold: with no existing fee nothing changes, and a new line that is
        // not a shipping fee leaves the current fee alone.
        if (currentShippingFee != null && ShippingFeeApplicabilityHelper
                .isShippingFee(newLineItem.getItem())) {
            // The old fee line is flagged void and stays in the transaction rather than being
            // removed.
            currentShippingFee.setVoid(true);
            ICustomerItemAccountDetail accountDetail = _accountHelper
                    .getCorrespondingAccountDetail(currentShippingFee, account);
            // The fee line may have no matching account detail; then only the line itself is
            // voided.
            if (accountDetail != null) {
                accountDetail.setStateCode(CustomerItemAccountDetailStateType.VOID.name());
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.CURRENT_SALE_LINE) != null
                && _sysConfig.isAutoGenerateShippingFee()
                && !_sysConfig.isGenerateWeightedSendSaleShippingFee();
    }
}
