/*
 * Pushes the current sale line's quantity down to its associated child lines whose association
 * type cascades quantity. Each child's initial quantity acts as a per-parent multiplier.
 */
package dtv.pos.register.modifyitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

public class UpdateLineItemAsscModifierQtyOp extends Operation {

    public IOpResponse handleOpExec(IXstEvent argEvent) {

        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        for (ILineItemAssociationModifier mod : saleLine.getLineItemAssociationModifiers()) {
            // Modifiers without a child line, or whose child is already void, are skipped.
            if (mod.getChildLineItem() != null && !mod.getChildLineItem().getVoid()) {
                if (mod.getLineItemAssociationTypeCode().getCascadeQuantity()) {
                    BigDecimal newQuantity = saleLine.getQuantity();
                    // For example, a parent quantity of 3 and a child initial quantity of 2 set
                    // the child quantity to 6; the child's initial quantity itself is not changed
                    // here.
                    newQuantity = newQuantity.multiply(mod.getChildLineItem().getInitialQuantity());
                    mod.getChildLineItem().setQuantity(newQuantity);
                }
            }
        }

        return HELPER.completeResponse();
    }

}
