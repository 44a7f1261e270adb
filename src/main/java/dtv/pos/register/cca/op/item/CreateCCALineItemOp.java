/*
 * Creates sale line items for configurable customer accounts, using the sale item type configured
 * for the account type currently in scope.
 */
package dtv.pos.register.cca.op.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.register.CreateSaleLineItemOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

public class CreateCCALineItemOp extends CreateSaleLineItemOp {

    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    protected SaleItemType getSaleItemType() {
        ICustomerAccountType currentAccountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return _ccaHelper.getSaleItemType(currentAccountType);
    }

}
