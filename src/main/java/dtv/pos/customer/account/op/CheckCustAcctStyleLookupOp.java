package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.lookup.style.DimensionInfo;
import dtv.pos.register.AbstractCheckStyleLookupOp;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.List;

import javax.inject.Inject;

public class CheckCustAcctStyleLookupOp extends AbstractCheckStyleLookupOp {
    @Inject private SpecOrderHelper _specOrderHelper;
    
    /**
     * The scoped value must hold an ICustomerAccountType, or the cast fails.
     */
    protected ICustomerAccountType getCustomerAccountType() {
        return (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
    }

    /**
     * Gets the sale item type for the current account type, or a plain sale when the order is
     * delivered to the customer.
     *
     * @return The sale item type
     */
    @Override
    protected SaleItemType getSaleItemType() {
        if (_specOrderHelper.isDeliveryToCustomer())
            return SaleItemType.SALE;
                
        // This relies on the account type's name matching a SaleItemType name.
        return SaleItemType.forName(getCustomerAccountType().getName());
    }

    /**
     * Creates a sale line for the {@link dtv.xst.dao.itm.IItem item} found and stores it in the
     * CURRENT_SALE_LINE scoped value; the item is set to the
     * {@link ValueKeys#CURRENT_ITEM CURRENT_ITEM} scoped value.
     *
     * @param argItem The item found
     * @param argDimensionInfo The dimension information for the style.
     * @return The {@link IOpResponse response} for the successful retrieval of an item from
     *         the persistence layer.
     */
    @Override
    protected IOpResponse handleItemFound(IItem argItem, List<DimensionInfo> argDimensionInfo) {
        IHardwareType entryMethod = getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);

        boolean forceZeroExtAmtFlag = false;
        SaleItemType type = getSaleItemType();
        // A type that is not final gets its line built with the extended amount forced to zero.
        if (!type.isFinal()) {
            forceZeroExtAmtFlag = true;
        }

        ISaleReturnLineItem lineItem = ItemLocator.getLocator().getSaleLineItem(argItem, type,
                forceZeroExtAmtFlag, entryMethod);

        // Both scoped values are set together, so later steps see a matching line and item.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, lineItem);
        setScopedValue(ValueKeys.CURRENT_ITEM, argItem);
        return HELPER.completeResponse();
    }
}
