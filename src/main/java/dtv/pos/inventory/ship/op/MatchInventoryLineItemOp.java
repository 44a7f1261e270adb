package dtv.pos.inventory.ship.op;

import dtv.data2.access.IDataModel;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.inventory.op.AbstractMatchOrCreateDocLineOp;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the non-voided line items on the shipping document for a line item that matches the current item.
 */
public class MatchInventoryLineItemOp extends AbstractMatchOrCreateDocLineOp {

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractOp#handleOpExec(dtv.pos.iframework.event.IXstEvent) */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);

        // use the current item's ID as the entered item ID unless the item is not on file
        if (!ItemType.NOT_ON_FILE.toString().equalsIgnoreCase(item.getItemTypeCode())) {
            setScopedValue(ValueKeys.ENTERED_ITEM_ID, item.getItemId());
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    protected List<IInventoryDocumentLineItem> getLinesToCheck(final IInventoryDocument argDoc) {
        // A new list is built, so the document's own line collection is never changed here.
        List<IInventoryDocumentLineItem> lines = new ArrayList<>();
        for (IDataModel dataModel : argDoc.getInventoryDocumentLineItems()) {
            IInventoryDocumentLineItem item = (IInventoryDocumentLineItem)dataModel;
            // VOID lines are excluded from matching. Lines with a null status are still checked.
            if (!"VOID".equals(item.getTempStatusCode())) {
                lines.add(item);
            }
        }
        return lines;
    }
}
