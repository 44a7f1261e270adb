package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.pos.register.giftreceipt.GiftReceiptHelper;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Access Check for the GiftReceipt Eligibility
 * 
 */
public class GiftReceiptEligibilityAccessCheck extends AbstractVisibilityRule implements ILineItemTester {
    /**
     * Indicates whether the tester should positively terminate evaluation if the list of line items terminates
     * 
     * @return <code>false</code>
     */
    public boolean evaluateEndOfList() {
        // Running off the end of the list never makes the test pass by itself.
        return false;
    }

    /**
     * Tests whether the specified line item is a GiftReceipt eligible
     * 
     * @param argLineItem
     *            the line item to test
     * @return <code>true</code> if the test has passed <code>false</code> if it is unspecified, or if the test has
     *         failed
     */
    public boolean testLineItem(IRetailTransactionLineItem argLineItem) {
        // Eligibility is decided per item by GiftReceiptHelper's sale check.
        if (GiftReceiptHelper.getInstance().isEligibleSale(argLineItem)) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
    	// Items are filtered to ISaleReturnLineItem and passed to testLineItem, with this class as
    	// the tester.
    	if (testLineItems(getCurrentLineItems(), this, ISaleReturnLineItem.class, true, false)) {
			return AccessLevel.GRANTED;
		} else {
			return AccessLevel.DENIED;
		}
    }
    
}
