package dtv.pos.register.cca.op.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.shared.visibilityrules.AbstractGroupDiscountEnoughItemsVisibilityRule;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * This rule makes sure there are more than one CCA item in the transaction.
 */
@SuppressWarnings({"squid:MaximumInheritanceDepth", "CdiManagedBeanInconsistencyInspection", "unused"})
public class MoreThanOneCCAItemVisibilityRule extends AbstractGroupDiscountEnoughItemsVisibilityRule {

    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;
    @Inject private DefaultScope _defaultScope;

    /**
     * Includes only line items of the current account type's sale item type.
     *
     * @param argSaleLineItem the line item to check
     * @return 'true' if the line item is a sale item of the current account type and 'false' otherwise.
     */
    @Override
    protected boolean checkAdditionalCriteria(ISaleReturnLineItem argSaleLineItem) {
        ICustomerAccountType accountType = (ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // The line's type code must exactly equal the name of the sale item type configured for
        // the current account type. The comparison is case-sensitive.
        return argSaleLineItem.getSaleReturnLineItemTypeCode().equals(_ccaHelper.getSaleItemType(accountType).getName());
    }

}
