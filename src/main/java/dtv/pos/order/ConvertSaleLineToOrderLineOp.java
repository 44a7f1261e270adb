package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.ArrayList;
import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * If the current customer list item is a transaction item, this operation converts the current sale line
 * into an order line as follows:
 * 1) sale line type is set to ORDER
 * 2) extended amount is forced to zero
 * 3) commission modifiers are removed
 * 4) tax modifiers are removed
 * 5) transaction discount price modifiers are voided
 */
public class ConvertSaleLineToOrderLineOp extends Operation {
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        //modify existing sale line
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // With no current sale line, nothing is changed and the op still completes.
        if (lineItem != null) {
            lineItem.setSaleReturnLineItemTypeCode(SaleItemType.ORDER.getName());
            lineItem.setForceZeroExtendedAmt(true);
            lineItem.setCommissionModifiers(null);
            lineItem.setTaxModifiers(null);
            // The modifiers are voided in place. None are removed from the list.
            lineItem.setRetailPriceModifiers(filterPriceModifiers(lineItem));
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        CustomerItem currentCustItem =
            (CustomerItem)getScopedValue(ValueKeys.CURRENT_CUST_LIST_ITEM);
        // getItemType() must be non-null, because equals is called on it.
        return currentCustItem != null
            && currentCustItem.getItemType().equals(CustomerItem.ItemType.TRANSACTION_ITEM);
    }


    /**
     * Voids the non-void transaction discount price modifiers of the line item.
     * @param argLineItem the line item whose price modifiers are filtered
     * @return The filtered price modifier list
     */
    protected List<IRetailPriceModifier> filterPriceModifiers(ISaleReturnLineItem argLineItem) {
        // This is a shallow copy. The list holds the line's own modifier objects, so setVoid
        // changes them directly.
        List<IRetailPriceModifier> list = new ArrayList<IRetailPriceModifier>(argLineItem.getRetailPriceModifiers());
        list.stream().filter(priceMod -> {
            // The reason code is matched case-insensitively. Modifiers that are already void are
            // left untouched.
            return (!priceMod.getVoid() && "TRANSACTION_DISCOUNT"
                .equalsIgnoreCase(priceMod.getRetailPriceModifierReasonCode()));
        }).forEach(priceMod -> priceMod.setVoid(true));
        return list;
    }
}
