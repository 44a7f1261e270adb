package dtv.pos.pricing;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pricing2.AbstractPricingItemAdapter;
import dtv.xst.dao.cat.CustomerAccountId;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Tells the pricing engine which transaction line items are priceable.
 */
public class PosPricingItemAdapter
        extends AbstractPricingItemAdapter<IRetailTransactionLineItem> {

    @Inject
    private Provider<AccountManager> _amProvider;

    @Inject
    private CustomerAccountHelper _accountHelper;

    /**
     * Constructor for this instance.
     */
    public PosPricingItemAdapter() {

    }

    /**
     * <p>
     * Indicates whether the specified line item is priceable. All eligible items as determined by
     * this method will have its price set by the pricing interpreter.
     * </p>
     * 
     * <p>
     * Sale line items and document line items are priceable unless they are voided, cancelled,
     * returns, picked up with deals applied at setup, carry a new price rule, disallow deals or
     * belong to a customer account that is not open.
     * </p>
     */
    @Override
    public boolean isPriceable(IRetailTransactionLineItem argItem) {
        // Checks run in order, and the first exclusion that matches decides the result. A line of
        // any other type stays false.
        boolean ret = false;

        if (argItem == null) {
            ret = false;
        } else if (argItem.getVoid() || argItem.getVoidLineItemReasonCode() != null) {
            ret = false;
        } else if (CustomerItemAccountActivityCodeType.CANCEL.matches(argItem.getLineItemStatusCode())) {
           // we currently do not allow anything to price on our cancel item lines   
            ret = false;
        } else {
            ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(argItem);
            // Either setting alone excludes a pickup line. The account type of the line is not
            // checked here.
            if (detail != null && isPickup(detail)
                    && (ConfigurationMgr.isLayawayApplyDealAtSetup()
                    || ConfigurationMgr.isSpecOrderApplyDealAtSetup())) {
                ret = false;
            } else if (argItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem item = (ISaleReturnLineItem) argItem;
                if (item.getReturn()) {
                    ret = false;
                }
                else if (!item.getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.NEW_PRICE_RULE.getName()).isEmpty()) {
                    ret = false;
                }
                // Return line items are not priced
                else if (SaleItemType.RETURN.matches(item.getSaleReturnLineItemTypeCode())) {
                    ret = false;
                }
                // Deals are disallowed for this line
                else if (item.getDisallowDealFlag()) {
                    ret = false;
                } else {
                    ret = true;
                    ICustomerItemAccountModifier customerAccountModifier = item.getCustomerAccountModifier();
                    if (customerAccountModifier != null) {
                        CustomerAccountId targetId = customerAccountModifier.getCustomerAccountIdObject();
                        // All customer account models are scanned. The line is excluded only when
                        // the matching account has a known state that is not open. An unknown
                        // state code, or no matching account, leaves the line priceable.
                        for (ICustomerAccountMaintModel accountModel : _amProvider.get().getAllCustomerAccountModels(true)) {
                            ICustomerAccount account = accountModel.getAccount();
                            if (targetId.equals(account.getObjectId())) {
                                CustomerAccountStateType accountState = CustomerAccountStateType.forName(account.getCustAccountStateCode());
                                if (accountState != null && !accountState.isOpen()) {
                                    ret = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (argItem instanceof IDocumentLineItem) {
                // Document lines are always priceable once they pass the void, cancel and pickup
                // checks.
                ret = true;
            }

        }

        return ret;
    }

    /**
     * A null detail counts as not a pickup.
     */
    private boolean isPickup(ICustomerItemAccountDetail argDetail) {
        if (argDetail != null && CustomerItemAccountDetailStateType.PICKUP.matches(argDetail.getStateCode())) {
            return true;
        }
        return false;
    }
}
