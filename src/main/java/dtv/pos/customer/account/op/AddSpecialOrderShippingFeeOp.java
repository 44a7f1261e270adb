package dtv.pos.customer.account.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.shippingfee.ShippingFeeItemHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Adds a shipping fee to the special orders account.
 */
public class AddSpecialOrderShippingFeeOp extends AbstractAddShippingFeeOp {

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Inject
    private SpecOrderHelper _specOrderHelper;

    @Inject
    private ShippingFeeItemHelper _shippingFeeItemHelper;
    
    /* (non-Javadoc)
     * @see dtv.pos.customer.account.op.AbstractAddShippingFeeOp#getNonPhysicalItemType()
     */
    @Override
    public NonPhysicalItemType getNonPhysicalItemType() {
        return NonPhysicalItemType.SP_ORDER_SHIPPING_FEE;
    }

    /* (non-Javadoc)
     * @see dtv.pos.customer.account.op.AbstractAddShippingFeeOp#getShippingFeeItemType()
     */
    @Override
    public SaleItemType getShippingFeeItemType() {
        return SaleItemType.SALE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.customer.account.op.AbstractAddShippingFeeOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        // The checks short-circuit in this order. A fee is added only when the current line is not
        // itself a shipping fee, the account has a CREATED or NEW item, delivery goes to the
        // customer, and no manual fee exists.
        return !isCurrentItemShippingFee()
            && currentAccountHasNewItems()
            && _specOrderHelper.isDeliveryToCustomer()
            && !hasManualShippingFee();
    }

    /**
     * Whether or not the account associated with the current item has at least one new Special
     * Order line item.
     * 
     * @return Whether or not the current account has new sp. order items.
     */
    protected boolean currentAccountHasNewItems() {
        boolean result = false;
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
                .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // The loop stops at the first new special order item.
        for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
            if (isNewSpecialOrderItem(detail)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected OpChainKey getAddShippingFeeChainKey() {
        return OpChainKey.valueOf("ADD_SPECIAL_ORDER_SHIPPING_FEE_ITEM");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected OpChainKey getUpdateShippingFeeChainKey() {
        return OpChainKey.valueOf("UPDATE_SHIPPING_FEE");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleAddShippingFee(ICustomerItemAccount argAccount) {
        // The superclass runs first, and its response is returned after the account detail
        // bookkeeping below.
        IOpResponse response = super.handleAddShippingFee(argAccount);

        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        CustomerItemAccountDetailType type = CustomerItemAccountDetailType.SHIPPING_FEE;
        boolean alreadyExists = false;
        IPosTransaction trans = _transactionScope.getTransaction();
        BigDecimal feeAmount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        //only lines without a business date are handled here
        if (lineItem != null && lineItem.getBusinessDate() == null) {
            //are we updating the extended price of an existing fee?
            for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
                // A non-VOID detail for the same item ID is updated in place with the new amount,
                // location, workstation and transaction sequence. Its activities are not changed.
                // VOID details are skipped, so a fee line whose earlier detail was voided gets a
                // new detail.
                if (detail.getRetailLineItem() instanceof ISaleReturnLineItem
                    && ((ISaleReturnLineItem) detail.getRetailLineItem()).getItemId()
                            .equals(lineItem.getItemId())
                    && !detail.getStateCode().equalsIgnoreCase(CustomerItemAccountDetailStateType.VOID.getName())) {
                    detail.setExtendedAmount(feeAmount);
                    detail.setNetAmount(feeAmount);
                    detail.setRetailLocationId(_stationState.getRetailLocationId());
                    detail.setWorkstationId(_stationState.getWorkstationId());
                    detail.setTransactionSequence(trans.getTransactionSequence());
                    
                    alreadyExists = true;
                    break;
                }
            }
            //if this is a new account fee
            if (!alreadyExists) {
                // Only a fee with no matching live detail gets a new SHIPPING_FEE detail, together
                // with one activity. Both carry the entered fee as extended and net amount.
                ICustomerItemAccountDetail detail = _accountHelper.addAccountItem(
                        _transDateProvider, argAccount, type, lineItem);

                detail.setExtendedAmount(feeAmount);
                detail.setNetAmount(feeAmount);
                ICustomerItemAccountActivity activity = _accountHelper.addAccountItemActivity(
                        detail, lineItem);

                activity.setExtendedAmount(feeAmount);
                activity.setNetAmount(feeAmount);
                // The activity records this station and transaction so it can be traced to the
                // sale that added the fee.
                activity.setRetailLocationId(_stationState.getRetailLocationId());
                activity.setWorkstationId(_stationState.getWorkstationId());
                activity.setTransSequence(trans.getTransactionSequence());
            }
        }
        return response;
    }

    /**
     * Determines if this account has a manually entered shipping fee.
     * 
     * @return {@code true} if there is a manually entered shipping fee for this account.
     */
    protected boolean hasManualShippingFee() {
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
                .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        IRetailTransaction trans = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);

        // check if the account has a shipping fee item prior to looking into its properties.
        if (_shippingFeeItemHelper.hasShippingFee(account, trans)) {
            ISaleReturnLineItem shippingFee = _shippingFeeItemHelper.getShippingFeeForAcct(account,
                    trans);
            // A fee counts as manual when this property is present, whatever its value.
            return shippingFee.getProperty("MANUAL_SHIPPING_METHOD_PROP") != null;
        }
        return false;
    }

    /**
     * Whether or not the current detail is a NEW special order detail.
     * 
     * @param argDetail the account detail to check
     * @return Whether or not the current detail item is NEW.
     */
    protected boolean isNewSpecialOrderItem(ICustomerItemAccountDetail argDetail) {
        boolean result = false;
        if (argDetail != null) {
            // Only ITEM details in the CREATED or NEW state count, and a null detail gives false.
            result = (CustomerItemAccountDetailStateType.CREATED.matches(argDetail.getStateCode()) || CustomerItemAccountDetailStateType.NEW
                    .matches(argDetail.getStateCode()))
                && CustomerItemAccountDetailType.ITEM.matches(argDetail.getTypeCode());
        }
        return result;
    }
}
