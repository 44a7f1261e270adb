/*
 * Checks the current transaction's item line items through testLineItems, with testLineItem as the
 * tester. Access is denied when a non-void sale line's item options set the customer prompt to
 * CUSTOMER_PROMPT_REQUIRED, and granted otherwise.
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
 * Used to determine if this sale item requires a customer prompt
 */
public class IsCustomerPromptRequiredRule extends AbstractVisibilityRule implements ILineItemTester {

    @Override
    public boolean evaluateEndOfList() {
        return false;
    }

    @Override
    public boolean testLineItem(IRetailTransactionLineItem argLineItem) {
        if (argLineItem.getVoid()) {
            return false;
        }
        // The cast relies on only sale/return lines arriving here, because checkVisibilityImpl
        // filters by the ITEM type code and the ISaleReturnLineItem class.
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) argLineItem;
        // The constant is compared first, so a null prompt setting does not match and does not
        // throw.
        if ("CUSTOMER_PROMPT_REQUIRED".equals(saleLine.getItem().getOptions().getPromptForCustomer())) {
            return true;
        }
        return false;
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
            if (testLineItems(getCurrentLineItemsByTypeCode(LineItemType.ITEM.getName()), 
                    this, ISaleReturnLineItem.class, true, false)) {
                // A line that requires a customer prompt denies; with no such line, access is
                // granted.
                return AccessLevel.DENIED;
            }
            else {
                return AccessLevel.GRANTED;
            }
    }

}
