/*
 * Produces the sale line item that an order line will shadow and stores it in scope as
 * CURRENT_SALE_LINE, where CreateOrderLineOp reads it. For a customer list entry of type
 * TRANSACTION_ITEM it reuses a matching sale line already in the transaction. Otherwise it asks
 * ItemLocator for a new line of type ORDER for the scoped item and entry method. Deals are
 * disallowed on the line unless OrderConstants says they apply at setup.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;
import java.util.Optional;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Creates a new sale item for an order.
 */
public class CreateOrderSaleLineOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        IHardwareType entryMethod = getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        String itemId = getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        CustomerItem currentCustItem = getScopedValue(ValueKeys.CURRENT_CUST_LIST_ITEM);
        ISaleReturnLineItem lineItem = null;
        if (currentCustItem != null && currentCustItem.getItemType().equals(CustomerItem.ItemType.TRANSACTION_ITEM)) {
            lineItem = getCurrentLineItem(currentCustItem);
        }
        // This fallback also covers a transaction item with no matching sale line in the
        // transaction.
        if (lineItem == null) {
            lineItem = ItemLocator.getLocator()
                    .getSaleLineItem(item, SaleItemType.ORDER, true, entryMethod);
        }
        // The entered id is recorded as the scanned id only when one was entered; otherwise the
        // line keeps its existing value.
        if (itemId != null) {
            lineItem.setScannedItemId(itemId);
        }
        lineItem.setDisallowDealFlag(!OrderConstants.applyDealsAtSetup());
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, lineItem);
        return HELPER.completeResponse();
    }

    /**
     * Returns the first transaction line whose type code is SALE (ignoring case) and that is
     * neither a return nor voided. Its item id must match the list item's ignoring case, and its
     * quantity must be equal by equals(). Returns null when no line matches.
     */
    protected ISaleReturnLineItem getCurrentLineItem(CustomerItem argCustItem) {
        IPosTransaction trans = _transactionScope.getTransaction();
        List<ISaleReturnLineItem> saleLineItems = trans.getLineItems(ISaleReturnLineItem.class);
        Optional<ISaleReturnLineItem> temp = saleLineItems.stream().filter(saleLineItem -> SaleItemType.SALE.getName()
                .equalsIgnoreCase(saleLineItem.getSaleReturnLineItemTypeCode()) && !saleLineItem.getReturn()
                && !saleLineItem.getVoid() && saleLineItem.getItemId().equalsIgnoreCase(argCustItem.getItemId())
                && saleLineItem.getQuantity().equals(argCustItem.getQuantity()))
                .findFirst();
        return temp.isPresent() ? temp.get() : null;
    }
}
