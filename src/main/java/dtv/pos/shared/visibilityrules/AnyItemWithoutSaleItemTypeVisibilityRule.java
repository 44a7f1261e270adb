/*
 * Its testLineItem accepts the same lines as AnyItemWithSaleItemTypeVisibilityRule: a RETURN type
 * matches on the return flag and other types on a case-insensitive type-code match. It differs by
 * reporting true from evaluateEndOfList and by passing the two testLineItems flags as false and
 * true instead of true and false. A passing test grants; otherwise the current access level is
 * kept.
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

import java.util.List;

public class AnyItemWithoutSaleItemTypeVisibilityRule extends AbstractPrivilegedVisibilityRule
        implements ILineItemTester {


    private SaleItemType parameterSaleItemType_ = null;
    public AnyItemWithoutSaleItemTypeVisibilityRule() {

    }



    public boolean evaluateEndOfList() {
        return true;
    }

    /**
     * The type parameter must be set before checks run, since testLineItem dereferences it; other
     * names go to the superclass.
     */
    public void setParameter(String argName, String argValue) {
        if ("type".equals(argName)) {
            parameterSaleItemType_ = SaleItemType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    public boolean testLineItem(IRetailTransactionLineItem argLineItem) {
        if (parameterSaleItemType_.equals(SaleItemType.RETURN)) {
            if (((ISaleReturnLineItem) argLineItem).getReturn() == false) {
                return false;
            }
        } else {
            if (!((ISaleReturnLineItem) argLineItem).getSaleReturnLineItemTypeCode()
                .equalsIgnoreCase(parameterSaleItemType_.getName())) {
                return false;
            }

        }
        return true;
    }



    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Only item line items are tested, each cast as ISaleReturnLineItem.
        List<? extends IRetailTransactionLineItem> items = getCurrentLineItemsByTypeCode(LineItemType.ITEM.getName());
        if (testLineItems(items, this,
            ISaleReturnLineItem.class, false, true)) {
            return AccessLevel.GRANTED;
        }
        return getCurrentAccessLevel();
    }
}
