/*
 * Style lookup for items added to a configurable customer account. The sale item type comes from
 * the account type currently in scope. When the lookup finds an item, handleItemFound builds a
 * sale line of that type and stores the line and the item in scope, then completes.
 */
package dtv.pos.register.cca.op.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.lookup.style.DimensionInfo;
import dtv.pos.register.AbstractCheckStyleLookupOp;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.List;

import javax.inject.Inject;

public class CCACheckCustAcctStyleLookupOp extends AbstractCheckStyleLookupOp {
    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    protected SaleItemType getSaleItemType() {
        ICustomerAccountType currentAccountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return _ccaHelper.getSaleItemType(currentAccountType);
    }

    @Override
    protected IOpResponse handleItemFound(IItem argItem, List<DimensionInfo> argDimensionInfo) {
        IHardwareType entryMethod = (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        // The entry method read from scope is passed to the locator. Calling getSaleItemType again
        // here gives the line the type of the account type in scope at this moment.
        ISaleReturnLineItem sale = ItemLocator.getLocator().getSaleLineItem(argItem, getSaleItemType(), true, entryMethod);
        // The new line and the found item are left in scope for the steps that follow this op.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, sale);
        setScopedValue(ValueKeys.CURRENT_ITEM, argItem);
        return HELPER.completeResponse();
    }

}
