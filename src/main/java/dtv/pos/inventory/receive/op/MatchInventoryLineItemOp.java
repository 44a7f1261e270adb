package dtv.pos.inventory.receive.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.inventory.op.AbstractMatchOrCreateDocLineOp;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Op that matches the current item to an inventory document line item of the current receiving carton.
 *
 */
public class MatchInventoryLineItemOp extends AbstractMatchOrCreateDocLineOp {

    /**
     * {@inheritDoc}
     * <p>
     * Unless the current item is not on file, its ID is stored as the entered item ID before the
     * line is matched.
     * </p>
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        // For a not-on-file item the entered item ID is left as it was rather than replaced by
        // this item's ID. The type code is compared ignoring case.
        if (!ItemType.NOT_ON_FILE.toString().equalsIgnoreCase(item.getItemTypeCode())) {
            setScopedValue(ValueKeys.ENTERED_ITEM_ID, item.getItemId());
        }
        // Matching is done by the base class against the lines returned by getLinesToCheck.
        return super.handleOpExec(argEvent);
    }

    /**
     * Returns the non-void {@code IInventoryDocumentLineItem} objects of the current receiving carton,
     * defaulting their quantity to allocate to the posted count where it is not set.
     */
    @Override
    protected List<IInventoryDocumentLineItem> getLinesToCheck(IInventoryDocument argDoc) {
        List<IInventoryDocumentLineItem> lines = new ArrayList<>();
        ICarton carton = getScopedValue(ValueKeys.CURRENT_RECEIVING_CARTON);
        for (IInventoryDocumentLineItem lineItem : carton.getLineItems()) {
            // VOID lines are never offered for matching.
            if (!"VOID".equals(lineItem.getTempStatusCode())) {
                lines.add(lineItem);

                // Only an unset quantity to allocate is defaulted to the posted count. Repeated
                // calls never overwrite a value already set, and this changes the line itself, not
                // just the returned list.
                if (lineItem.getQuantityToAllocate() == null) {
                    lineItem.setQuantityToAllocate(lineItem.getPostedCount());
                }
            }
        }

        return lines;
    }
}
