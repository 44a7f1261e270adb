/*
 * Turns the current inventory document's lines into location modifiers that record an adjustment
 * at the selected location and bucket. performWorkImpl reads the document and the selected reason
 * code from scope, treats the reason's action code SUBTRACT as a removal, and sends each non-void
 * line to handleLocationModifier. Serialized items go through once per serial number and other
 * items once. handleLocationModifier builds the modifier, takes its quantity from
 * getAdjustmentQuantity, attaches it to the line and flags the line's incoming inventory as
 * processed.
 */
package dtv.pos.inventory.adjustment;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryDocumentLineSerial;

import java.math.BigDecimal;
import java.util.List;

public class BuildInventoryLocationModifiersWorker extends AbstractWorker {
   /** For subtract actions the line's unit count is negated in place before it is returned. */
   protected BigDecimal getAdjustmentQuantity(boolean isSubtractAction, IInventoryDocumentLineItem argLineItem) {
      BigDecimal quantity = argLineItem.getTempUnitCount();
      if (isSubtractAction) {
         argLineItem.setTempUnitCount(quantity.negate());
         // Re-reads the stored value, so the returned quantity is exactly what the line now holds.
         quantity = argLineItem.getTempUnitCount();
      }

      return quantity;
   }

   protected void handleLocationModifier(String argSerial, boolean isSubtractAction, IInventoryDocumentLineItem argLineItem) {
      // Location and bucket ids come from values held in scope, not from the line, so every
      // modifier built in one run shares them.
      IDocumentInventoryLocationModifier mod = (IDocumentInventoryLocationModifier)DataFactory.createObject(IDocumentInventoryLocationModifier.class);
      mod.setActionCode("INVENTORY_ADJUSTMENT");
      mod.setDestinationLocationId((String)this.getScopedValue(ValueKeys.SELECTED_INV_LOC_ID));
      mod.setDestinationBucketId((String)this.getScopedValue(ValueKeys.SELECTED_INV_BUCKET_ID));
      mod.setSerialNumber(argSerial);
      mod.setItemId(argLineItem.getItemId());
      // For a non-serialized line this is the quantity the modifier keeps, e.g. a count of 5 under
      // SUBTRACT becomes -5; the call still runs for serialized lines, so its side effect on the
      // line's count happens there too.
      BigDecimal quantity = this.getAdjustmentQuantity(isSubtractAction, argLineItem);
      // each serialized unit is adjusted individually
      if (argSerial != null) {
         // A serial replaces the line count with a single unit signed by the action: -1 for
         // SUBTRACT, +1 for anything else.
         quantity = isSubtractAction ? BigDecimal.ONE.negate() : BigDecimal.ONE;
      }

      mod.setQuantity(quantity);
      argLineItem.setIncomingInventoryProcessed(true);
      // A serialized line collects one modifier per serial on this same line item.
      argLineItem.addDocumentInventoryLocationModifier(mod);
   }

   protected void performWorkImpl() {
      IInventoryDocument doc = (IInventoryDocument)this.getScopedValue(ValueKeys.CURRENT_INV_DOC);
      List<IInventoryDocumentLineItem> lineItems = doc.getInventoryDocumentLineItems();
      String adjustmentAction = ((IReasonCode)this.getScopedValue(ValueKeys.SELECTED_REASON_CODE)).getInventoryActionCode();
      // Any other action code, including a null one, is handled as an add, because equals is
      // called on the literal.
      boolean isSubtractAction = "SUBTRACT".equals(adjustmentAction);

      for (IInventoryDocumentLineItem lineItem : lineItems) {
         // Void lines get no modifier; under SUBTRACT only the sign of their unit count is
         // flipped. The status code must not be null, since equals is called on it.
         if (lineItem.getTempStatusCode().equals("VOID")) {
            if (isSubtractAction) {
               lineItem.setTempUnitCount(lineItem.getTempUnitCount().negate());
            }
         } else if (lineItem.getItem().getSerializedItem()) {
            List<IInventoryDocumentLineSerial> serials = lineItem.getSerialNumbers();

            for (IInventoryDocumentLineSerial serial : serials) {
               this.handleLocationModifier(serial.getSerialNumber(), isSubtractAction, lineItem);
            }
         } else {
            this.handleLocationModifier(null, isSubtractAction, lineItem);
         }
      }
   }
}
