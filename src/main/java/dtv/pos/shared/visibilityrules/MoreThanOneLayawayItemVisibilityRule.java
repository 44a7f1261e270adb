/*
 * Passes the open lines of the current customer account to the inherited testLineItems, with
 * checkAdditionalCriteria accepting only layaway sale items. Access is granted when the inherited
 * successCount_ reaches the configured group discount minimum. The account type used to find the
 * account is read from the default scope.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

public class MoreThanOneLayawayItemVisibilityRule extends AbstractGroupDiscountEnoughItemsVisibilityRule {

    @Inject
    private CustomerAccountHelper _custAcctHelper;
    @Inject
    private DefaultScope _defaultScope;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected boolean checkAdditionalCriteria(ISaleReturnLineItem saleLineItem) {
        // Accepts only lines whose sale/return type code equals the layaway type name.
        return saleLineItem.getSaleReturnLineItemTypeCode().equals(SaleItemType.LAYAWAY.getName());
    }

    /**
     * {@inheritDoc} Custom method to check if the current account has enough items for group discount purposes.
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The cast relies on the current account of that type being a customer item account.
        ICustomerItemAccount acct = (ICustomerItemAccount) _custAcctHelper.getCurrentAccount((ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // counts the open account lines that can have a group discount applied
        testLineItems(_custAcctHelper.getOpenAccountLines(acct), this, ISaleReturnLineItem.class, false, false);

        // Example: with a configured minimum of 2, one qualifying layaway line denies and two
        // grant.
        if (successCount_ >= _sysConfig.getGroupDiscountMinItemsRequired()) {
            return AccessLevel.GRANTED;
        }
        else {
            return AccessLevel.DENIED;
        }
    }
}
