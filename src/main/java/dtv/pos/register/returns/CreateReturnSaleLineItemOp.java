package dtv.pos.register.returns;

import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.register.CreateSaleLineItemOp;
import dtv.xst.dao.trl.SaleItemType;

/**
 * Creates a sale line item of the return sale item type.
 */
public class CreateReturnSaleLineItemOp extends CreateSaleLineItemOp implements IReversibleOp {
    /**
     * Differs from the base op only in marking the line as a return.
     */
    @Override
    protected SaleItemType getSaleItemType() {
        return SaleItemType.RETURN;
    }
}
