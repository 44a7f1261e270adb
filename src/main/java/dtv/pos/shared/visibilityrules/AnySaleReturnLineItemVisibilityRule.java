/*
 * Grants visibility when testLineItems succeeds over the transaction's item line items cast as
 * ISaleReturnLineItem, and denies otherwise. AnyMinimalSpecOrderItemsRule calls this check first
 * and can turn its grant into a denial.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Checks to see if there are any SaleReturnLineItems.
 */
public class AnySaleReturnLineItemVisibilityRule extends AbstractVisibilityRule implements ILineItemTester {

    public AnySaleReturnLineItemVisibilityRule() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean evaluateEndOfList() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean testLineItem(IRetailTransactionLineItem lineItem) {
        // Every line item is accepted, so the result rests on the list and on the type and flags
        // passed to testLineItems.
        return true;
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        if (testLineItems(getCurrentLineItemsByTypeCode(LineItemType.ITEM.getName()), this, ISaleReturnLineItem.class, true, false)) {
            return AccessLevel.GRANTED;
        }
        // Unlike the sale item type rules, a failed test denies outright rather than keeping the
        // current access level.
        return AccessLevel.DENIED;
    }
}
