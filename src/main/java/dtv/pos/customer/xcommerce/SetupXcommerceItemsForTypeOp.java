package dtv.pos.customer.xcommerce;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.SaleItemType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * This operation pulls out XcommerceItems from the VALUES.XCOMMERCE_ITEMS array and shoves only those with
 * the given retailtype into the VALUES.SELECTED_CUST_LIST_ITEMS
 * parameter :
 * SaleItemType, the sale item type to select
 */
public class SetupXcommerceItemsForTypeOp extends Operation {

    /**
     * Set only by the "SaleItemType" parameter. While it is unset it stays null, and the filter
     * below then keeps only items whose own sale item type is also null.
     */
    private SaleItemType _retailType;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<XcommerceItem> xcommerceItems = getScopedValue(ValueKeys.XCOMMERCE_ITEMS);
        List<CustomerItem> custItems = new ArrayList<>();
        // When no items are in scope an empty list is still stored, so a selection left from an
        // earlier run is replaced rather than kept.
        if (xcommerceItems != null) {
            custItems = xcommerceItems.stream()
                    .filter(item -> item.getSaleItemType() == _retailType)
                    .collect(Collectors.toList());
        }

        setScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS, custItems);
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-sensitively here.
        if ("SaleItemType".equals(argName)) {
            _retailType = SaleItemType.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

}
