/*
 * Records send-sale account changes when a sale completes, building on a base worker that drives
 * the account update. The detail state depends on whether the current retail sale was paid by
 * PayByLink without the customer present. Before the base update runs, it records a cross
 * reference between the customer and the ship-to party. For each item account it then either sets
 * the account awaiting payment with a payment-tender detail and activity, or closes it.
 * getStateCode reads the retail sale from the transaction scope, while updateCustomerItemAccount
 * inspects the transaction passed in.
 */
package dtv.pos.sendsale.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractUpdateCustAccountSaleWorker;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.sendsale.common.SendSaleHelper;
import dtv.pos.tender.paybylink.PayByLinkUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyCrossReference;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import javax.inject.Inject;

public class UpdateSendSaleAccountWorker extends AbstractUpdateCustAccountSaleWorker {

    @Inject
    private SendSaleHelper _sendSaleHelper;
    @Inject
    private TransactionScope _transactionScope;

    @Override
    protected ICustomerAccountType getCustomerAccountType() {
        return CustomerAccountType.SEND_SALE;
    }

    // A send sale paid by PayByLink without the customer present stays open;
    // a normal send sale is shipped.
    @Override
    protected String getStateCode(IDeliveryModifier mod) {
        // The delivery modifier is not consulted, so the state depends only on whether the scoped
        // retail sale holds a PayByLink tender without the customer present.
        IRetailTransaction trans = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        boolean payByLinkCNPPresent = PayByLinkUtils
                .isPayByLinkWithoutCustomerPresent(trans);
        if (payByLinkCNPPresent) {
            return CustomerItemAccountDetailStateType.OPEN.getName();
        } else {
            return CustomerItemAccountDetailStateType.SHIP.getName();
        }
    }

    @Override
    protected void updateAccount(ICustomerAccountMaintModel argModel) {
        // Both the shipping info and its ship-to party must be set; otherwise no cross reference
        // is made and only the base update runs.
        if (argModel.getShippingInfo() != null && argModel
                .getShippingInfo().getShipToParty() != null) {
            IParty customer = argModel.getAccount().getParty();
            IParty shipTo = argModel.getShippingInfo().getShipToParty();
            // Skipping a pair that already exists keeps repeated updates for the same customer and
            // ship-to party from adding duplicate cross references.
            if (!_sendSaleHelper.doesPartyXrefExist(customer, shipTo)) {
                IPartyCrossReference xref = _sendSaleHelper
                        .createPartyXref(customer, shipTo);
                // The new cross reference is handed to TransactionHelper.addPersistable rather
                // than saved directly here.
                TransactionHelper.addPersistable(xref);
            }
        }

        // The base update runs in every case, whether or not a cross reference was added.
        super.updateAccount(argModel);
    }

    @Override
    protected void updateCustomerItemAccount(ICustomerItemAccount argAcct,
                                             IPosTransaction argTrans) {
        // For PayByLink without the customer present, add the tender line to
        // the account as a payment item and record an activity for it.
        ICreditDebitTenderLineItem payByLinkCNP = PayByLinkUtils
                .getPayByLinkWithoutCustomerPresent(argTrans);
        if (payByLinkCNP != null) {
            // The tender's bank reference number is stored on the account under MERCHANT_REFERENCE
            // before the state changes to AWAITING_PAYMENT.
            argAcct.setStringProperty("MERCHANT_REFERENCE",
                    payByLinkCNP.getBankReferenceNumber());
            // Update Customer Account to AWAITING_PAYMENT state
            _accountHelper.updateAccountState(argAcct,
                    CustomerAccountStateType.AWAITING_PAYMENT, argTrans);

            ICustomerItemAccountDetail payByLinkDetail = _accountHelper
                    .addAccountItem(_transDateProvider, argAcct,
                            CustomerItemAccountDetailType.PAYMENT_TENDER,
                            payByLinkCNP);
            // The expiry is copied from the tender line to both the new detail and the account, so
            // the same value is readable at either level; a null expiry is copied as null.
            String expiresAt = payByLinkCNP
                    .getStringProperty("PAY_BY_LINK_EXPIRES_AT");
            payByLinkDetail.setStringProperty("PAY_BY_LINK_EXPIRES_AT",
                    expiresAt);
            argAcct.setStringProperty("PAY_BY_LINK_EXPIRES_AT", expiresAt);
            // The activity is attached to the detail just created, so addAccountItem must run
            // before this call.
            _accountHelper.addAccountItemActivity(payByLinkDetail,
                    CustomerItemAccountActivityCodeType.PAYMENT,
                    payByLinkCNP);
        } else {
            // When there is no PayByLink tender without the customer present, the account goes
            // straight to CLOSED and no payment detail is added.
            _accountHelper.updateAccountState(argAcct,
                    CustomerAccountStateType.CLOSED, argTrans);
        }
    }
}
