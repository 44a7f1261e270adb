/*
 * Offers the XCommerce items held in scope under XCOMMERCE_ITEMS whose sale item type is ORDER,
 * for placing on order. Items already on the transaction are excluded, and an empty list completes
 * the current chain instead of prompting.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.custitem.op.AbstractPurchaseCustItemListPromptOp;
import dtv.pos.customer.xcommerce.XcommerceItem;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.SaleItemType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Operation that presents the list of XCommerce items eligible for placing on order.
 */
public class PromptOrderXCommerceListOp extends AbstractPurchaseCustItemListPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "ORDER_XCOMMERCE_ITEM";
    }

    @Override
    protected List<CustomerItem> getCustItemList() {
        // The scoped value is cast unchecked; when it is missing, the empty list created below is
        // returned rather than an error.
        List<XcommerceItem> xcommerceItems = (List<XcommerceItem>)getScopedValue(
                ValueKeys.XCOMMERCE_ITEMS);
        List<CustomerItem> custItems = new ArrayList<>();
        if (xcommerceItems != null) {
            // The null check runs before equals, so an item with no sale item type is dropped
            // along with items of any other type, e.g. SALE; only ORDER items remain.
            custItems = xcommerceItems.stream()
                    .filter(item -> item.getSaleItemType() != null
                            && item.getSaleItemType().equals(SaleItemType.ORDER))
                    .collect(Collectors.toList());
        }
        return custItems;
    }

    @Override
    protected String getCustItemProperty() {
        return CustomerItem.ItemType.XCOMMERCE_ITEM.toString();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        return HELPER.completeCurrentChainResponse();
    }

    @Override
    protected boolean shouldExcludeItemsAlreadyOnTransaction() {
        return true;
    }
}
