package dtv.pos.sendsale.item;

import dtv.pos.register.CreateSaleLineItemOp;
import dtv.xst.dao.trl.SaleItemType;

/**
 * This extension of CreateSaleLineItemOp will apply special ShipSale line item type to the line item
 * which identifies it as a send sale item.
 * 
 */
public class CreateSendSaleLineItemOp extends CreateSaleLineItemOp {

    /**
     * {@inheritDoc}
     * 
     * @return {@link SaleItemType#SEND_SALE}
     */
    @Override
    protected SaleItemType getSaleItemType() {
        // Every line this op creates carries the SEND_SALE type, which marks it as a send sale
        // item.
        return SaleItemType.SEND_SALE;
    }
}
