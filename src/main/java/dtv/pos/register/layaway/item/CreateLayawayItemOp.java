package dtv.pos.register.layaway.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.register.AbstractCreateCustAcctItemOp;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * The purpose of this class is to modify the layaway item type based on the non-physical item type.
 * For instance, a layaway payment is a line item that represents a partial payment against an
 * account so that needs to be reflected as the item type.
 */
public class CreateLayawayItemOp extends AbstractCreateCustAcctItemOp {

    /**
     * Looks at the non-physical item type of the linked non-physical item. If it can't find a match,
     * it returns the default (ITEM).
     * 
     * @param argNonPhysicalItem
     * @return CustomerItemAccountDetailType
     */
    @Override
    protected CustomerItemAccountDetailType getNonPhysicalItemType(
            INonPhysicalItem argNonPhysicalItem) {

        CustomerItemAccountDetailType type = null;

        String npiTypeCode = argNonPhysicalItem.getNonPhysicalItemTypeCode();

        // A null type code maps to no specific type and falls through to ITEM.
        if (npiTypeCode != null) {

            // Codes are compared ignoring case, so "layaway_deposit" and "LAYAWAY_DEPOSIT" map
            // alike.
            if (npiTypeCode.equalsIgnoreCase(NonPhysicalItemType.LAYAWAY_DEPOSIT.getName())) {
                type = CustomerItemAccountDetailType.DEPOSIT;
            } else if (npiTypeCode.equalsIgnoreCase(NonPhysicalItemType.LAYAWAY_PAYMENT.getName())) {
                // The current sale line must be in scope and be an ISaleReturnLineItem. A payment
                // on a return line is recorded as a refund.
                type = ((ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE))
                        .getReturn() ? CustomerItemAccountDetailType.PAYMENT_REFUND
                                : CustomerItemAccountDetailType.PAYMENT;
            } else if (npiTypeCode.equalsIgnoreCase(NonPhysicalItemType.LAYAWAY_SETUP_FEE.getName())) {
                type = CustomerItemAccountDetailType.SETUP_FEE;
            } else if (npiTypeCode.equalsIgnoreCase(NonPhysicalItemType.LAYAWAY_ACCOUNT_CREDIT.getName())) {
                type = CustomerItemAccountDetailType.PAYMENT_TENDER;
            }
        }
        // Any code not matched above, including an unknown type, is recorded as ITEM.
        return type != null ? type : CustomerItemAccountDetailType.ITEM;

    }
}
