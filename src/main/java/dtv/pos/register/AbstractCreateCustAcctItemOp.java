package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * This Operation will create a customer account detail item, or transaction, for the current
 * non-physical item (or payment line).
 * 
 */
public abstract class AbstractCreateCustAcctItemOp extends Operation {

    @Inject protected CustomerAccountHelper _accountHelper;
    private CustomerItemAccountDetailType _forceDetailType;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IItem item = getItem();
        IRetailTransactionLineItem lineItem = getLineItem();

        CustomerItemAccountDetailType type = null;

        if (_forceDetailType != null) {
            type = _forceDetailType;
        } else if (item instanceof INonPhysicalItem) {
            INonPhysicalItem nonPhysicalItem = (INonPhysicalItem) item;
            type = getNonPhysicalItemType(nonPhysicalItem);
        } else if (item != null) {
            type = CustomerItemAccountDetailType.ITEM;
        } else {
            type = CustomerItemAccountDetailType.PAYMENT_TENDER;
        }

        ICustomerItemAccountDetail newDetail = createDetailItem(lineItem, type);
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, newDetail);

        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
                .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // A refund on a closed account stores the amount as a negative. An entered price of 25.00
        // is stored as -25.00, and with no entered price the line's extended amount is negated.
        if (CustomerItemAccountDetailType.PAYMENT_REFUND.matches(newDetail.getTypeCode())
                && CustomerAccountStateType.CLOSED.matches(account.getCustAccountStateCode())) {
            // The sale line is cast without a check, so this path assumes a current sale line is
            // in scope.
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
            BigDecimal amount;
            if (getScopedValue(ValueKeys.ENTERED_ITEM_PRICE) != null) {
                amount = ((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE)).negate();
            } else {
                amount = saleLine.getExtendedAmount().negate();
            }

            newDetail.setExtendedAmount(amount);
            newDetail.setNetAmount(amount);
            // The quantity is always taken from the sale line, even when the amount comes from the
            // entered price.
            newDetail.setQuantity(saleLine.getQuantity());
        }

        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        // Only ForceDetailType is read here; other parameter names are not passed on.
        if ("ForceDetailType".equalsIgnoreCase(argName)) {
            _forceDetailType = CustomerItemAccountDetailType.forName(argValue);
        }
    }

    /**
     * Create the detail item to represent the current sale/tender line item.
     * 
     * @param argLineItem The line item to use to create the account item.
     * @param argType The type of detail item to create.
     * @return The account detail item created from the line item and type.
     */
    protected ICustomerItemAccountDetail createDetailItem(IRetailTransactionLineItem argLineItem,
            CustomerItemAccountDetailType argType) {
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
                .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        return _accountHelper.addAccountItem(_transDateProvider, account, argType, argLineItem);
    }

    /**
     * Get the current item which is being processed.
     * 
     * @return The current item being sold.
     */
    protected IItem getItem() {
        // A tender line takes precedence, so when one is in scope the item is null and the type
        // becomes PAYMENT_TENDER.
        if (getScopedValue(ValueKeys.CURRENT_TENDER_LINE) != null) {
            return null;
        }

        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        if (saleLine != null) {
            return saleLine.getItem();
        }

        return null;
    }

    /**
     * Get the current line item under process. This may be a sale or tender line item, depending on
     * transaction type.
     * 
     * @return The current sale/tender line item.
     */
    protected IRetailTransactionLineItem getLineItem() {
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // The tender line is preferred over the sale line, which matches the precedence in
        // getItem.
        return tenderLine != null ? tenderLine
                : (IRetailTransactionLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
    }

    /**
     * Get the customer item account detail type to map to a non physical item.
     * 
     * @return The detail type to map to.
     */
    protected abstract CustomerItemAccountDetailType getNonPhysicalItemType(INonPhysicalItem argItem);

}
