/*
 * Re-taxes the lines of the current send-sale account after the parent op prompts for a tax
 * location. The parent op runs first. Only when its response is complete are the retail sale lines
 * tied to the current send-sale account, through their customer account modifier, passed to
 * changeTax. Each call receives the scoped selected tax location and the transaction's customer
 * party.
 */
package dtv.pos.sendsale.op;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.tax.SendSalePromptTaxLocationOp;
import dtv.pos.sendsale.common.SendSaleHelper;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

public class UpdateSendSaleLineTaxUponDestModOp extends
        SendSalePromptTaxLocationOp {

    @Inject
    private SendSaleHelper _sendSaleHelper;
    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IOpResponse response = super.handleOpExec(argEvent);
        ICustomerAccount account = _accountHelper
                .getCurrentAccount(CustomerAccountType.SEND_SALE);
        String accountId = account.getCustAccountId();

        // A null or incomplete response leaves the tax on every line unchanged and is returned as
        // is.
        if (response != null && response.getOpStatus().isComplete()) {
            IRetailTransaction trans =
                    (IRetailTransaction) _transactionScope
                            .getTransaction(TransactionType.RETAIL_SALE);
            List<ISaleReturnLineItem> saleLineItems = trans.getLineItems(ISaleReturnLineItem.class);

            // Lines without a customer account modifier are never re-taxed.
            for (ISaleReturnLineItem saleLine : saleLineItems) {
                if (saleLine.getCustomerAccountModifier() != null) {
                    String modAccountId = saleLine.getCustomerAccountModifier().getCustAccountId();
                    // Account ids are compared ignoring case, and a null current account id
                    // matches no line.
                    if (accountId != null && accountId.equalsIgnoreCase(modAccountId)) {
                        _sendSaleHelper.changeTax(
                                (TaxLocation) getScopedValue(ValueKeys.SELECTED_TAX_LOCATION),
                                saleLine, trans.getCustomerParty());
                    }
                }
            }
        }

        return response;
    }
}
