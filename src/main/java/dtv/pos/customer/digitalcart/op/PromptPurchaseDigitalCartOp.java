/*
 * Configures the shared customer list purchase prompt for the digital cart. It uses the scoped
 * DIGITAL_CART_ITEMS list, the DIGITAL_CART_ITEM property name and its own prompt key. It also
 * asks that items already on the transaction be left out. PromptOrderDigitalCartOp inherits all of
 * these settings.
 */
package dtv.pos.customer.digitalcart.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.custitem.op.AbstractPurchaseCustItemListPromptOp;

import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Prompt and purchase operation for Digital Cart
 */
public class PromptPurchaseDigitalCartOp extends AbstractPurchaseCustItemListPromptOp{

    @Override
    public String getDefaultPromptKey() {
        return "PURCHASE_DIGITAL_CART_ITEM";
    }

    @Override
    protected List<CustomerItem> getCustItemList() {
        return this.getScopedValue(ValueKeys.DIGITAL_CART_ITEMS);
    }

    @Override
    protected String getCustItemProperty() {
        return CustomerItem.ItemType.DIGITAL_CART_ITEM.toString();
    }

    @Override
    protected boolean shouldExcludeItemsAlreadyOnTransaction() {
        return true;
    }
}
