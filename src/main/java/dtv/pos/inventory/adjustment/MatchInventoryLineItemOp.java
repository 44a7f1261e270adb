/*
 * Matches an entered item against the lines of the current inventory document and leaves the
 * match-or-create logic to its parent. Before that, it brings the entered item id in scope in line
 * with the item already resolved there. It offers only non-void lines as candidates, so void lines
 * are left out of the match.
 */
package dtv.pos.inventory.adjustment;

import dtv.data2.access.IDataModel;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.op.AbstractMatchOrCreateDocLineOp;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IItem;

import java.util.ArrayList;
import java.util.List;

public class MatchInventoryLineItemOp extends AbstractMatchOrCreateDocLineOp {
   @Override
   public IOpResponse handleOpExec(IXstEvent argEvent) {
      IItem item = (IItem)this.getScopedValue(ValueKeys.CURRENT_ITEM);
      String itemId = (String)this.getScopedValue(ValueKeys.ENTERED_ITEM_ID);
      // keep the entered id in line with the resolved item
      if (item != null && !itemId.equals(item.getItemId())) {
         this.setScopedValue(ValueKeys.ENTERED_ITEM_ID, item.getItemId());
      }

      return super.handleOpExec(argEvent);
   }

   @Override
   protected List<IInventoryDocumentLineItem> getLinesToCheck(IInventoryDocument argDoc) {
      // A new list is built, so the document's own line list is not changed by dropping the void
      // lines.
      List<IInventoryDocumentLineItem> lines = new ArrayList<>();
      List<? extends IDataModel> allModels = argDoc.getInventoryDocumentLineItems();

      for (IDataModel mdl : allModels) {
         IInventoryDocumentLineItem item = (IInventoryDocumentLineItem)mdl;
         if (!"VOID".equals(item.getTempStatusCode())) {
            lines.add(item);
         }
      }

      return lines;
   }
}
