package dtv.pos.pricing.discount;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Asks for confirmation before voiding an item that carries a group discount.
 *
 */
public class ConfirmGroupDiscountItemVoidOp
    extends PromptYesNoOp {
    @Inject
    private DiscountHelper _discountHelper;

    @Inject
    private SysConfigAccessor _sysConfig;
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // Prompts only when the configuration enables it and the line carries a group discount.
        // Otherwise the operation is skipped.
        if (_sysConfig.getGroupDiscountConfirmItemVoid()) {
            ISaleReturnLineItem saleItem =
                    (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

            if (_discountHelper.containsGroupDiscount(saleItem)) {
                return super.isOperationApplicable();
            }
        }

        return false;
    }


    // extend PromptYesNoOp to confirm void item

}
