/*
 * Narrows the purchase rule for the order function. An item is granted only if the purchase check
 * grants it, meaning it is not already on the transaction, and its item options do not disallow
 * ordering. Every other case is denied.
 */
package dtv.pos.customer.custitem;

import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/** Order function eligibility rule. */
public class CustItemOrderVisibilityRule extends CustItemPurchaseVisibilityRule {

    @Override
    protected IAccessLevel checkAccessLevel(List<String> argCustitemsIdsOnTrans, CustomerItem argSelectedItem) {
          IAccessLevel currentAccessLevel = super.checkAccessLevel(argCustitemsIdsOnTrans, argSelectedItem);
          if (currentAccessLevel == AccessLevel.GRANTED
                && !argSelectedItem.getItem().getOptions().getDisallowOrder()) {
            return AccessLevel.GRANTED;
          }
          return AccessLevel.DENIED;
    }
}
