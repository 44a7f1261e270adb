/*
 * Denies access when any non-voided ITEM line in the current transaction is tax exempt according
 * to ITaxHelper, and grants otherwise. The class acts as its own line item tester, passed to
 * testLineItems.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class NoTaxExemptVisibilityRule extends AbstractVisibilityRule implements ILineItemTester {

    @Inject private ITaxHelper _taxHelper;

    @Override
    public boolean evaluateEndOfList() {
        return false;
    }

    @Override
    public boolean testLineItem(IRetailTransactionLineItem argLineItem) {
        // Voided lines never count as exempt, so voiding an exempt line restores access.
        if (argLineItem.getVoid()) {
            return false;
        }
        // The cast relies on the ITEM lines being sale/return lines; any other type throws
        // ClassCastException here.
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) argLineItem;

        return _taxHelper.isLineItemTaxExempt(saleLine);
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Only lines with the ITEM type code are tested, so exemptions on other line types do not
        // affect the result.
        if (testLineItems(getCurrentLineItemsByTypeCode(LineItemType.ITEM.getName()), this, ISaleReturnLineItem.class, true, false)) {
            return AccessLevel.DENIED;
        }
        return AccessLevel.GRANTED;
    }
}
