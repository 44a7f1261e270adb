/*
 * Picks the chain for the current return line by item type. Items whose type code is not
 * non-physical go to RETURN_ITEM_VALIDATE. For non-physical items, vouchers go to
 * VOUCHER_RETURN_FROM_ITEM, items whose located return item type is warranty go to the warranty
 * blind-return chain, and all others go to RETURN_NON_PHYSICAL_VALIDATE. It applies only when a
 * current sale line is in scope.
 */
package dtv.pos.register.returns;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Routes the return item to a chain based on the type of item currently in context.
 */
public class RouteReturnItemOp
        extends Operation {

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Default route, kept for any item whose type code does not match NON_PHYSICAL.
        OpChainKey result = OpChainKey.valueOf("RETURN_ITEM_VALIDATE");

        IItem item = lineItem.getItem();

        String type = item.getItemTypeCode();

        if (ItemType.NON_PHYSICAL.matches(type)) {
            // The cast depends on a non-physical type code meaning the item is an
            // INonPhysicalItem.
            String npType = ((INonPhysicalItem) item).getNonPhysicalItemTypeCode();

            // Vouchers are checked first; a null subtype skips straight to the warranty check.
            if (npType != null && NonPhysicalItemType.VOUCHER.matches(npType)) {
                return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("VOUCHER_RETURN_FROM_ITEM"));

            } else if (ReturnItemType.WARRANTY.matches(ItemLocator.getLocator().getReturnItemType(item).getName())) {
                return HELPER.getCompleteStackChainResponse(ReturnItemType.WARRANTY.getBlindReturnChainKey());

            } else {
                result = OpChainKey.valueOf("RETURN_NON_PHYSICAL_VALIDATE");
            }
        }

        return HELPER.getCompleteStackChainResponse(result);
    }

    @Override
    public boolean isOperationApplicable() {
        // This check is what keeps lineItem non-null in handleOpExec.
        return getScopedValue(ValueKeys.CURRENT_SALE_LINE) != null;
    }
}
