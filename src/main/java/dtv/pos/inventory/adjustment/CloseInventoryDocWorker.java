/*
 * Closes the current inventory document from scope by setting its status to closed and stamping
 * the completion time. It then closes each line that is not void and copies every line's unit
 * count into its posted count.
 */
package dtv.pos.inventory.adjustment;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.Date;
import java.util.List;

public class CloseInventoryDocWorker extends AbstractWorker {
   public void performWorkImpl() {
      IInventoryDocument doc = (IInventoryDocument)this.getScopedValue(ValueKeys.CURRENT_INV_DOC);
      doc.setTempStatusCode("CLOSED");
      doc.setCompleteDateTime(new Date());
      List<IInventoryDocumentLineItem> lineItems = doc.getInventoryDocumentLineItems();

      for (IInventoryDocumentLineItem line : lineItems) {
         // Void lines, matched without regard to case, keep their status but still get their
         // posted count copied below.
         if (!"VOID".equalsIgnoreCase(line.getTempStatusCode())) {
            line.setTempStatusCode("CLOSED");
         }

         line.setTempPostedCount(line.getTempUnitCount());
      }

   }
}
