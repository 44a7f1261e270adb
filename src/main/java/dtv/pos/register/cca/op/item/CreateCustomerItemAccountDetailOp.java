/*
 * Decides which kind of account detail a non-physical item becomes on a configurable customer
 * account. The item's type code is compared, ignoring case, with the deposit, payment and
 * account-credit item types configured for the current account type. The first match decides, and
 * a null or unmatched code falls back to ITEM.
 */
package dtv.pos.register.cca.op.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.register.AbstractCreateCustAcctItemOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class CreateCustomerItemAccountDetailOp extends AbstractCreateCustAcctItemOp {
    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    protected CustomerItemAccountDetailType getNonPhysicalItemType(INonPhysicalItem argNonPhysicalItem) {
        CustomerItemAccountDetailType type = null;
        String npiTypeCode = argNonPhysicalItem.getNonPhysicalItemTypeCode();
        ICustomerAccountType currentAccountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);

        if (npiTypeCode != null) {
            // Deposit is checked first, so if the deposit and payment types share a name, the item
            // is recorded as DEPOSIT.
            if (npiTypeCode.equalsIgnoreCase(_ccaHelper.getNonPysicalItemTypeForDeposit(currentAccountType).getName())) {
                type = CustomerItemAccountDetailType.DEPOSIT;
            } else if (npiTypeCode.equalsIgnoreCase(_ccaHelper.getNonPysicalItemTypeForPayment(currentAccountType).getName())) {
                // For payment items, the current sale line's return flag decides the kind: a
                // returned payment line becomes PAYMENT_REFUND, otherwise PAYMENT.
                ISaleReturnLineItem line = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
                type = line.getReturn()
                        ? CustomerItemAccountDetailType.PAYMENT_REFUND
                        : CustomerItemAccountDetailType.PAYMENT;
            } else if (npiTypeCode.equalsIgnoreCase(_ccaHelper.getNonPhysicalItemTypeForAccountCredit(currentAccountType).getName())) {
                type = CustomerItemAccountDetailType.PAYMENT_TENDER;
            }
        }
        // For example, a null code, or one matching none of the three configured names, yields
        // ITEM.
        return type != null ? type : CustomerItemAccountDetailType.ITEM;
    }
}
