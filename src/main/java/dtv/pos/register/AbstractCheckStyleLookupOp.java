package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.lookup.PromptStyleLookupOp;
import dtv.pos.inventory.lookup.style.DimensionInfo;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.List;

/**
 * This Operation will perform the style lookup and create the sale line for the found item.
 * 
 */
public abstract class AbstractCheckStyleLookupOp extends PromptStyleLookupOp {

    /**
     * This returns the sale item type for the selected style.
     */
    protected SaleItemType getSaleItemType() {
        return SaleItemType.SALE;
    }

    /**
     * Once the ItemFound this will create the sale line item for the found style
     * and set it as the CURRENT_SALE_LINE.
     * 
     * {@inheritDoc}
     * @see dtv.pos.inventory.lookup.PromptStyleLookupOp#handleItemFound(dtv.xst.dao.itm.IItem, java.util.List)
     */
    @Override
    protected IOpResponse handleItemFound(IItem argItem, List<DimensionInfo> argDimensionInfo) {

        IHardwareType entryMethod = (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        // The flag passed is the inverse of whether the sale item type is final.
        ISaleReturnLineItem lineItem = ItemLocator.getLocator().getSaleLineItem(argItem, getSaleItemType(),
                !getSaleItemType().isFinal(), entryMethod);

        // The new line is only placed in scope here. It is not added to the transaction.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, lineItem);

        return HELPER.completeResponse();
    }

}
