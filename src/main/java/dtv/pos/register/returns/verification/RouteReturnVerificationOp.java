package dtv.pos.register.returns.verification;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.warranty.WarrantyHelper;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * This {@code Op} is responsible for routing a verified return line to the matching finish chain.
 *
 */
public class RouteReturnVerificationOp extends Operation {

    @Inject private WarrantyHelper _warrantyHelper;

    /**
     * {@inheritDoc}
     *
     * When invoked, this implementation routes the request to the Op chain labeled
     * <code>RETURN_ITEM_FINISH</code>, or to a voucher, warranty or non-physical chain for
     * non-physical items.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // isOperationApplicable requires a non-null line, so lineItem is not null-checked here.
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = lineItem.getItem();

        String itemType = null;
        if (item != null && item.getItemTypeCode() != null) {
            itemType = item.getItemTypeCode();
        }

        // Default for physical items and for items without an item or type code.
        OpChainKey chainKey = OpChainKey.valueOf("RETURN_ITEM_FINISH");

        // Route based on item type.
        if (itemType != null && ItemType.NON_PHYSICAL.matches(itemType)) {
            // A NON_PHYSICAL type code is taken to mean the item is an INonPhysicalItem. The cast
            // fails otherwise.
            String npType = ((INonPhysicalItem) item).getNonPhysicalItemTypeCode();
            // Vouchers are checked before warranties. A null non-physical type code falls through
            // to RETURN_NON_PHYSICAL_FINISH.
            if (npType != null && NonPhysicalItemType.VOUCHER.matches(npType)) {
                chainKey = OpChainKey.valueOf("RETURN_VOUCHER_FINISH");
            } else if (npType != null && _warrantyHelper.isWarrantyType(
                    NonPhysicalItemType.forName(npType))) {
                chainKey = OpChainKey.valueOf("RETURN_WARRANTY_VERIFIED");
            } else {
                chainKey = OpChainKey.valueOf("RETURN_NON_PHYSICAL_FINISH");
            }
        }
        return HELPER.getCompleteStackChainResponse(chainKey);
    }

    /**
     * A line must be in scope and carry a quantity.
     */
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        return lineItem != null && lineItem.getQuantity() != null;
    }
}
