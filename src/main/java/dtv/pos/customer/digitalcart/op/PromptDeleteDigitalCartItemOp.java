/*
 * Supplies the digital cart details for the shared delete prompt. These are the prompt key, the
 * scoped DIGITAL_CART_ITEMS list as the source entries, and the DIGITAL_CART_ITEM type name as the
 * item property.
 */
package dtv.pos.customer.digitalcart.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.custitem.op.AbstractDeleteCustItemListPromptOp;

import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Op to prompt for deletion of items from digital cart based upon selected entry
 */
public class PromptDeleteDigitalCartItemOp extends AbstractDeleteCustItemListPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "DELETE_DIGITAL_CART_ITEM";
    }

    @Override
    protected List<CustomerItem> getCustItemList() {
        return this.getScopedValue(ValueKeys.DIGITAL_CART_ITEMS);
    }

    @Override
    protected String getCustItemProperty() {
        // The enum constant's string form serves as the property name.
        return CustomerItem.ItemType.DIGITAL_CART_ITEM.toString();
    }
}
