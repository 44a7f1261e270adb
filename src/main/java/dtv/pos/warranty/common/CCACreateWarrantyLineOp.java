package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.xst.dao.trl.SaleItemType;

/**
 * Creates a warranty line whose sale item type is taken from the current customer account type.
 */
public class CCACreateWarrantyLineOp extends CreateWarrantyLineOp {

    /**
     * Uses the name of the current customer account type as the sale item type.
     */
    @Override
    protected SaleItemType getSaleItemType() {
        // CURRENT_ACCOUNT_TYPE must be in scope. Its name is looked up as a SaleItemType name.
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return SaleItemType.forName(accountType.getName());
    }

}
