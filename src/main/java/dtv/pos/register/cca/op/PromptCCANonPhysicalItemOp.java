/*
 * Offers the non-physical item prompt for the sale item type configured for the account type in
 * scope, includes every candidate item and marks the line as zero priced.
 */
package dtv.pos.register.cca.op;

import dtv.data2.access.IQueryResult;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.register.AbstractPromptNonPhysicalItemOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

/**
 * Prompts for a non-physical item using the sale item type of the current account type
 */
public class PromptCCANonPhysicalItemOp extends AbstractPromptNonPhysicalItemOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /** {@inheritDoc} */
    @Override
    protected SaleItemType getSaleItemType() {
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return _ccaHelper.getSaleItemType(accountType);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isIncluded(IQueryResult argItem) {
        // Every query result returned for the sale item type is listed, with no further filtering.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isLineZeroPriced() {
        // Returns true for every line, whatever the item chosen.
        return true;
    }
}
