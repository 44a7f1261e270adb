/*
 * Supplies the special-order specifics for creating customer item account details.
 * getNonPhysicalItemType maps a non-physical item's type code, compared without regard to case, to
 * a detail type, and falls back to ITEM. createDetailItem builds the detail through
 * SpecOrderHelper against the helper's current account, and it attaches an expected date only to
 * ITEM details.
 */
package dtv.pos.register.specorder.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.register.AbstractCreateCustAcctItemOp;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Date;

import javax.inject.Inject;

//------------------------------------------------------------------------------
/**
 * Creates a customer item account detail for a special order item.
 */
public class CreateSpecOrderItemOp extends AbstractCreateCustAcctItemOp {

    @Inject
    private SpecOrderHelper _specOrderHelper;
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected ICustomerItemAccountDetail createDetailItem(IRetailTransactionLineItem aLineItem,
        CustomerItemAccountDetailType aType) {
        Date expectedDate = null; // Default for payments, refunds, etc.
        // The date is read from ENTERED_DATE, which PromptItemExpectedDateOp sets from the
        // prompt's event data.
        if (aType.equals(CustomerItemAccountDetailType.ITEM)) {
            // Prompted date or date defaulted
            expectedDate = (Date) getScopedValue(ValueKeys.ENTERED_DATE);
        }
        // The account is the helper's current one, not one taken from the line item.
        ICustomerItemAccount acct = _specOrderHelper.getCurrentAccount();
        ICustomerItemAccountDetail newSpecOrderItem = _specOrderHelper.createDetailItem(_transDateProvider,
            acct, aLineItem, aType, expectedDate);
        return newSpecOrderItem;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CustomerItemAccountDetailType getNonPhysicalItemType(INonPhysicalItem itm) {
        CustomerItemAccountDetailType type = null;
        String npiTypeCode = itm.getNonPhysicalItemTypeCode();
        // A null type code skips all matching and yields ITEM.
        if (npiTypeCode != null) {
            if (npiTypeCode.equalsIgnoreCase(NonPhysicalItemType.SP_ORDER_DEPOSIT.getName())) {
                type = CustomerItemAccountDetailType.DEPOSIT;
            } else if (npiTypeCode.equalsIgnoreCase(NonPhysicalItemType.SP_ORDER_SERVICE_FEE.getName())) {
                type = CustomerItemAccountDetailType.SETUP_FEE;
            } else if (npiTypeCode.equalsIgnoreCase(NonPhysicalItemType.SP_ORDER_SHIPPING_FEE
                    .getName())
                    || npiTypeCode.equalsIgnoreCase(NonPhysicalItemType.SENDSALE_SHIPPING_FEE.getName())) {
                // Shipping-fee codes for both special orders and send sales map to the same
                // SHIPPING_FEE type.
                type = CustomerItemAccountDetailType.SHIPPING_FEE;                
            } else if (npiTypeCode.equalsIgnoreCase(NonPhysicalItemType.SP_ORDER_RESTOCKING_FEE
                    .getName())) {
                type = CustomerItemAccountDetailType.RESTOCKING_FEE;
                // These early returns give the same result as falling through, because type is
                // already non-null at this point.
                return type;
            } else if (npiTypeCode.equalsIgnoreCase(NonPhysicalItemType.SP_ORDER_PAYMENT.getName())) {
                // This branch needs a sale line in CURRENT_SALE_LINE.
                ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(
                    ValueKeys.CURRENT_SALE_LINE);
                // A payment line flagged as a return becomes PAYMENT_REFUND, and any other payment
                // line becomes PAYMENT.
                type = (lineItem.getReturn()) ? CustomerItemAccountDetailType.PAYMENT_REFUND
                        : CustomerItemAccountDetailType.PAYMENT;
                return type;
            } else if (npiTypeCode.equalsIgnoreCase(NonPhysicalItemType.SP_ORDER_ACCOUNT_CREDIT
                    .getName())) {
                type = CustomerItemAccountDetailType.PAYMENT_TENDER;
                return type;
            }
        }
        // Any code that matches no branch, like a null code, ends up as ITEM.
        type = (type != null) ? type : CustomerItemAccountDetailType.ITEM;
        return type;
    }
}
