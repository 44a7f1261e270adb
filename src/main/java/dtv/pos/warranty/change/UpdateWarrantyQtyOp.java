/*
 * For each warranty line supplied by the iterating base class, sets the quantity to the value
 * stored under ENTERED_WARRANTY_ITEM_QTY by the warranty quantity prompt, posting a model open
 * event first. When no quantity was entered, the line is left unchanged.
 */
package dtv.pos.warranty.change;

import dtv.data2.access.ModelEventor;
import dtv.event.EventDescriptor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.common.WarrantyLineIteratingOp;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.math.BigDecimal;

/**
 * This operation is responsible for updating warranty line quantity.
 */
public class UpdateWarrantyQtyOp extends WarrantyLineIteratingOp {

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, IWarrantyLineItem argWli) {
        BigDecimal newQuantity = (BigDecimal)getScopedValue(ValueKeys.ENTERED_WARRANTY_ITEM_QTY);
        if(newQuantity != null) {
            new DefaultEventor(new EventDescriptor(ModelEventor.class)).post(ModelEventor.OPEN_EVENT);
            argWli.setQuantity(newQuantity);
        }
        return super.handleObject(argEvent, argWli);
    }

    @Override
    protected IOpResponse handleObjectReverse(IXstEvent argEvent, IWarrantyLineItem argWli) {
        BigDecimal newQty = (BigDecimal)getScopedValue(ValueKeys.ENTERED_WARRANTY_ITEM_QTY);
        // Only lowers the quantity. A current quantity of 5 with 2 entered becomes 2, while a
        // current 1 stays 1.
        if(NumberUtils.isGreaterThan(argWli.getQuantity(), newQty)) {
            argWli.setQuantity(newQty);
        }
        return super.handleObjectReverse(argEvent, argWli);
    }
}
