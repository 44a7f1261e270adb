/*
 * Links the sale line just created for an attached item to its parent line. It reads three values
 * from scope: the current attached item, the current sale line (the new child) and the saved
 * parent line. It then builds an association modifier of the attached item's association type and
 * adds that modifier to the parent.
 */
package dtv.pos.register.attacheditems;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IAttachedItems;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class CreateAttachedItemAssociationOp extends Operation {
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IAttachedItems attachedItem = getScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM);
        ISaleReturnLineItem attachedLineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        ISaleReturnLineItem parentLine = getScopedValue(ValueKeys.ATTACHED_ITEM_PARENT_LINE);
        ILineItemAssociationTypeCode typeCode = attachedItem.getAssociationType();
        ILineItemAssociationModifier assocMod = DataFactory.createObject(ILineItemAssociationModifier.class);
        assocMod.setChildLineItem(attachedLineItem);
        assocMod.setLineItemAssociationTypeCode(typeCode);
        parentLine.addLineItemAssociationModifier(assocMod);
        // When the association type cascades quantity, the child's initial quantity is set to its
        // present quantity.
        if (typeCode.getCascadeQuantity()) {
            attachedLineItem.setInitialQuantity(attachedLineItem.getQuantity());
        }
        return HELPER.completeResponse();
    }

    /**
     * Runs only when an attached item is current and has an association type, because handleOpExec
     * reads both without checking for null.
     */
    public boolean isOperationApplicable() {
        IAttachedItems currentAttachedItem = getScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM);
        if (currentAttachedItem != null && currentAttachedItem.getAssociationType() != null) {
            return true;
        }
        return false;
    }
}
