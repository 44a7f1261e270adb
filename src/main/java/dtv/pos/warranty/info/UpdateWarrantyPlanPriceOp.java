/*
 * Turns the selected warranty plan into the warranty item to sell and prices it from the covered
 * item's price. It runs only when SELECTED_WARRANTY_PLAN and ENTERED_ITEM_PRICE are both scoped,
 * as handlePromptResponse in PromptWarrantyPlanOp leaves them. It reads ENTERED_ITEM_PRICE as the
 * covered item's price, then overwrites it with the warranty price. CURRENT_ITEM is replaced with
 * the resolved warranty item, which is also given to the manager.
 */
package dtv.pos.warranty.info;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.DefaultWarrantyItemIdChangeCallback;
import dtv.pos.warranty.IWarrantyHelper;
import dtv.pos.warranty.IWarrantyItemIdChangeCallback;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarrantyItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * The intent of this operation is to set the price of a specific warranty product based on the price
 * of the item being covered.
 */
public class UpdateWarrantyPlanPriceOp extends Operation {

    @Inject
    private IWarrantyHelper _warrantyHelper;
    @Inject
    private WarrantyManager _warrantyMgr;

    public UpdateWarrantyPlanPriceOp() {
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        BigDecimal coveredItemPrice = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        // The same callback instance is passed to both the pricing call and the resolving call.
        IWarrantyItemIdChangeCallback cb = new DefaultWarrantyItemIdChangeCallback();
        IWarrantyItem warrantyPlan
                = (IWarrantyItem) getScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);
        // The price is computed from the plan before the plan is resolved into an item.
        BigDecimal warrantyPrice = _warrantyHelper
                .getWarrantyPlanPrice(warrantyPlan, coveredItemPrice, cb);
        IWarrantyItem warrantyItem = _warrantyHelper.resolvePlan(warrantyPlan, cb);

        setScopedValue(ValueKeys.CURRENT_ITEM, warrantyItem);
        // From here on, ENTERED_ITEM_PRICE holds the warranty price instead of the covered item's
        // price.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, warrantyPrice);

        _warrantyMgr.setWarrantyItem(warrantyItem);

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IWarrantyItem warrantyPlan
                = (IWarrantyItem) getScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);
        BigDecimal enteredPrice = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);

        // Both values are required because handleOpExec passes them straight to the helper.
        return warrantyPlan != null && enteredPrice != null;
    }
}
