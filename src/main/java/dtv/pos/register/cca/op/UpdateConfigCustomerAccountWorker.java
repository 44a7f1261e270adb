/*
 * Updates each configurable customer account that has a current account model. performWorkImpl
 * visits every configurable account type and passes each non-null model to the inherited
 * updateAccount. updateCustomerItemAccount handles two cases. A pay-by-link tender taken without
 * the customer present becomes a PAYMENT_TENDER detail, and the account is left awaiting payment.
 * Otherwise a NEW account is promoted to OPEN.
 */
package dtv.pos.register.cca.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractUpdateCustAccountSaleWorker;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.register.cca.type.ConfigurableCustomerAccountType;
import dtv.pos.tender.paybylink.PayByLinkUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;
import javax.inject.Provider;

public class UpdateConfigCustomerAccountWorker extends AbstractUpdateCustAccountSaleWorker {
    @Inject private Provider<AccountManager> _amProvider;

    @Override
    protected ICustomerAccountType getCustomerAccountType() {
        return (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
    }

    @Override
    protected void performWorkImpl() throws Exception {
        for (ICustomerAccountType type : ConfigurableCustomerAccountType.getTypes()) {
            ICustomerAccountMaintModel accountModel = _amProvider.get().getCurrentCustAccountModel(type, false);
            // A type with no current account model yields null and is skipped.
            if (accountModel != null) {
                updateAccount(accountModel);
            }
        }
    }

    @Override
    protected void updateCustomerItemAccount(ICustomerItemAccount argAcct, IPosTransaction argTrans) {
        ICreditDebitTenderLineItem payByLinkCNP = PayByLinkUtils.getPayByLinkWithoutCustomerPresent(argTrans);
        // The pay-by-link case takes priority. When such a tender exists, the account goes to
        // AWAITING_PAYMENT even if it was NEW.
        if (payByLinkCNP != null) {
            // The tender's amount is zeroed before addAccountItem and addAccountItemActivity
            // receive it.
            payByLinkCNP.setAmount(BigDecimal.ZERO);
            argAcct.setStringProperty("MERCHANT_REFERENCE", payByLinkCNP.getBankReferenceNumber());
            _accountHelper.updateAccountState(argAcct, CustomerAccountStateType.AWAITING_PAYMENT, argTrans);
            ICustomerItemAccountDetail payByLinkDetail
                    = _accountHelper.addAccountItem(_transDateProvider, argAcct, CustomerItemAccountDetailType.PAYMENT_TENDER, payByLinkCNP);
            // The link's expiry value is copied from the tender onto both the new PAYMENT_TENDER
            // detail and the account itself.
            String expiresAt = payByLinkCNP.getStringProperty("PAY_BY_LINK_EXPIRES_AT");
            payByLinkDetail.setStringProperty("PAY_BY_LINK_EXPIRES_AT", expiresAt);
            argAcct.setStringProperty("PAY_BY_LINK_EXPIRES_AT", expiresAt);
            _accountHelper.addAccountItemActivity(payByLinkDetail, CustomerItemAccountActivityCodeType.PAYMENT, payByLinkCNP);
        } else if (argAcct.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.NEW.getName())) {
            _accountHelper.updateAccountState(argAcct, CustomerAccountStateType.OPEN, argTrans);
        }
    }
}
