package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * AbstractGroupDiscountEnoughItemsVisibilityRule checks whether
 * the transaction has enough eligible items
 * to initiate a group discount scenario for the group.
 * 
 * This rule counts up a "success count" for the eligible items. 
 * If it is greater than or equal to the configured minimum number of items,
 * the visibility rule is granted and the group discount may be initiated.
 * 
 */
public abstract class AbstractGroupDiscountEnoughItemsVisibilityRule extends AbstractVisibilityRule
    implements ILineItemTester {

    /**
     * Reset at the start of every visibility check. It is bumped by testLineItem once for each
     * line item that passes all filters.
     */
    protected float successCount_ = 0;

    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public boolean evaluateEndOfList() {
        // Always false.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean testLineItem(IRetailTransactionLineItem argLineItem) {
        // Only sale/return line items can count. Any other line type is rejected and leaves the
        // count unchanged.
        if (argLineItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem) argLineItem;
            // Voided lines never count toward the group discount, even if they meet the subclass
            // criteria.
            if (saleLineItem.getVoid()) {
                return false;
            }
            if (!checkAdditionalCriteria(saleLineItem)) {
                return false;
            }
            successCount_++;
            return true;
        }

        return false;
    }

    /**
     * Perform any additional filtering of a sale line item (done in subclass)
     *
     * @param lineItem the line item
     * @return true if the line item counts toward the group discount
     */
    protected abstract boolean checkAdditionalCriteria(ISaleReturnLineItem lineItem);

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Reset here so that counts from earlier checks do not carry over into this one.
        successCount_ = 0;
        testLineItems(getCurrentLineItemsByTypeCode(LineItemType.ITEM.getName()), this, ISaleReturnLineItem.class, false,
                      false);
        // Example: with a configured minimum of 3, two eligible non-void items give 2 < 3, so
        // DENIED. A third eligible item makes it GRANTED.
        if (successCount_ >= _sysConfig.getGroupDiscountMinItemsRequired()) {
            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
        }
    }

}
