package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * AnyReturnLineItemVisibilityRule is a VisibilityRule requiring an item on the transaction where
 * the item is a return.
 * 
 * 
 */
public class AnyReturnLineItemVisibilityRule extends AbstractVisibilityRule implements ILineItemTester {

    /**
     * Grants when an item line is flagged as a return. Otherwise it denies, unlike the privileged
     * rules that keep the current level.
     */
    public AnyReturnLineItemVisibilityRule() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean evaluateEndOfList() {
        // In cases with no transaction items, prevent action until there are some
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean testLineItem(IRetailTransactionLineItem lineItem) {
        // The instanceof guard makes other line kinds a non-match instead of a failed cast.
        return lineItem instanceof ISaleReturnLineItem && ((ISaleReturnLineItem) lineItem).getReturn();
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Only lines with the ITEM type code are passed in.
        if (testLineItems(getCurrentLineItemsByTypeCode(LineItemType.ITEM.getName()), this, ISaleReturnLineItem.class, true, false)) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }
}
