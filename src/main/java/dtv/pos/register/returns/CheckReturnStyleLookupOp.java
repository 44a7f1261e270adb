/*
 * Style-based item lookup for return lines. It reports the RETURN sale item type and, after the
 * parent handles a found item, stores the item and its id in scope.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.lookup.style.DimensionInfo;
import dtv.pos.register.AbstractCheckStyleLookupOp;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.List;

/**
 * Handle lookup of a style-based item on return
 * 
 */
public class CheckReturnStyleLookupOp extends AbstractCheckStyleLookupOp {

    @Override
    protected SaleItemType getSaleItemType() {
        return SaleItemType.RETURN;
    }

    @Override
    protected IOpResponse handleItemFound(final IItem argItem, List<DimensionInfo> argDimensionInfo) {
        // The parent's response is kept and returned unchanged, while CURRENT_ITEM and
        // ENTERED_ITEM_ID are set to the found item in every case.
        IOpResponse opResponse = super.handleItemFound(argItem, argDimensionInfo);
        setScopedValue(ValueKeys.CURRENT_ITEM, argItem);
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, argItem.getItemId());
        return opResponse;
    }
}
