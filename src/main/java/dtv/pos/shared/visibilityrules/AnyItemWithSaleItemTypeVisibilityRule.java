/*
 * Grants visibility when the transaction's item line items pass the line-item test configured by
 * the type parameter; otherwise it keeps the access level already current. setParameter must set
 * the type before any check runs, because testLineItem uses that field without a null check.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractPrivilegedVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

public class AnyItemWithSaleItemTypeVisibilityRule extends AbstractPrivilegedVisibilityRule
        implements ILineItemTester {


    private SaleItemType parameterSaleItemType_ = null;
    public AnyItemWithSaleItemTypeVisibilityRule() {

    }



    public boolean evaluateEndOfList() {
        return false;
    }

    public void setParameter(String argName, String argValue) {
        if ("type".equals(argName)) {
            parameterSaleItemType_ = SaleItemType.forName(argValue.toString());
        } else {
            // Parameter names other than type go to the privileged base rule, so its own
            // parameters still apply.
            super.setParameter(argName, argValue);
        }
    }

    public boolean testLineItem(IRetailTransactionLineItem argLineItem) {
        // A RETURN type matches on the line's return flag rather than its type code; any other
        // type matches when the line's type code equals the type's name, ignoring case.
        if (parameterSaleItemType_.equals(SaleItemType.RETURN)) {
            if (((ISaleReturnLineItem) argLineItem).getReturn()) {
                return true;
            }
        } else {
            if (((ISaleReturnLineItem) argLineItem).getSaleReturnLineItemTypeCode()
                .equalsIgnoreCase(parameterSaleItemType_.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        if (testLineItems(getCurrentLineItemsByTypeCode(LineItemType.ITEM.getName()), this,
            ISaleReturnLineItem.class, true, false)) {
            return AccessLevel.GRANTED;
        }
        // A failed test leaves the current access level unchanged instead of forcing a denial.
        return getCurrentAccessLevel();
    }
}
