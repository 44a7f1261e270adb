package dtv.pos.register.layaway.item;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.CreateSaleLineItemOp;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

/**
 * Creates the line item in the current transaction. Extends the CreateSaleLineItemOp so distinct
 * behavior can be overridden.
 */
public class CreateLayawayLineItemOp extends CreateSaleLineItemOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // Runs the normal line creation first, so the current sale line in scope is the new line.
        IOpResponse response = super.handleOpExec(argEvent);

        // When deals are not applied at setup, the new line is flagged so no deal applies to it.
        // The response from the parent is returned unchanged.
        if (!ConfigurationMgr.isLayawayApplyDealAtSetup()) {
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(
                    ValueKeys.CURRENT_SALE_LINE);

            lineItem.setDisallowDealFlag(true);
        }

        return response;
    }

    /**
     * Returns LAYAWAY.
     * 
     * @return SaleItemType
     */
    @Override
    protected SaleItemType getSaleItemType() {
        return SaleItemType.LAYAWAY;
    }
}
