/*
 * Fills the quantity cell of an inventory adjustment list row from the line's temporary unit
 * count. The inherited quantity handling formats that count for the line's item.
 */
package dtv.pos.inventory.adjustment;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.register.returns.QuantityDataHandler;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

public class InventoryAdjustmentQuantityDataHandler extends QuantityDataHandler {
   @Override
   public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
      // Rejects any model that is not an inventory document line item before the cast below.
      ICellDataHandler.checkIllegalArgument(argModel, IInventoryDocumentLineItem.class, new Class[0]);
      IInventoryDocumentLineItem model = (IInventoryDocumentLineItem)argModel;
      return this.handleQuantity(model.getItem(), model.getTempUnitCount());
   }
}
