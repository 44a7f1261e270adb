/*
 * Fills a list-view cell with the default content only for line items marked for print or already
 * carrying a gift receipt count, and leaves every other cell blank.
 */
package dtv.pos.register.giftreceipt;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.DefaultCellDataHandler;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class GiftReceiptCellDataHandler extends DefaultCellDataHandler {

	@Override
	public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
		ISaleReturnLineItem item = null;

        if (argModel instanceof ISaleReturnLineItem) {
            item = (ISaleReturnLineItem) argModel;
        } else if (argModel instanceof ICustomerItemAccountDetail) {
            // An account detail is resolved to its retail line item, which is cast to a
            // sale/return line; the parent still receives the original model.
            item = (ISaleReturnLineItem) ((ICustomerItemAccountDetail)argModel).getRetailLineItem();
        } else {
            return new CellContent();
        }

        if (item.getSelectedForPrint() || item.getGiftReceiptCount() > 0) {
            return super.buildCellContent(argColConfig, argModel);
        } 
        return new CellContent();
	}
}
