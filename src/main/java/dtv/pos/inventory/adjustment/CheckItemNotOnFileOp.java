/*
 * Sets item-not-on-file handling for inventory adjustments: unknown items are refused with no
 * notification and no default id, and the refusal uses the adjustment item-not-found message key.
 */
package dtv.pos.inventory.adjustment;

import dtv.pos.register.AbstractCheckItemNotOnFileOp;

public class CheckItemNotOnFileOp extends AbstractCheckItemNotOnFileOp {
   @Override
   protected boolean getAllowItemNotOnFile() {
      return false;
   }

   @Override
   protected String getItemNotOnFileDefaultID() {
      return null;
   }

   @Override
   protected boolean getNotifyForItemNotOnFile() {
      return false;
   }

   @Override
   protected String getNotOnFileNotAllowedKey() {
      return "_inventoryAdjustItemNotFoundMessage";
   }
}
