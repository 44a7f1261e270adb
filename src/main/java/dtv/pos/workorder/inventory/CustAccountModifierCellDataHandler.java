/*
 * Builds list-view cell text for an inventory document line, given either the line itself or a
 * transaction detail that is unwrapped to its line. The cell shows the line's account modifier as
 * the translated sale item type name, then ": ", then the account id. A line without a modifier
 * gives empty text.
 */
package dtv.pos.workorder.inventory;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryTransactionDetail;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

public class CustAccountModifierCellDataHandler implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.ui.listview.ICellDataHandler#buildCellContent(com.micros.xstore.config
     * .listview.ListViewColumnType, java.lang.Object)
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // The model is checked against the transaction detail type plus the document line type
        // before any cast below.
        ICellDataHandler.checkIllegalArgument(argModel, IInventoryTransactionDetail.class,
                new Class[] { IInventoryDocumentLineItem.class });

        String label = "";
        IInventoryDocumentLineItem line = null;

        if (argModel instanceof IInventoryTransactionDetail) {
            line = ((IInventoryTransactionDetail) argModel).getInventoryDocumentLineItem();
        } else {
            line = (IInventoryDocumentLineItem) argModel;
        }

        // Without a modifier the label stays empty, so the cell is blank rather than failing.
        if (line.getInventoryAccountModifier() != null) {
            // The account code is resolved through SaleItemType.forName to find its translation
            // key.
            String key = SaleItemType.forName(line.getInventoryAccountModifier()
                    .getCustAccountCode()).getTranslationKey();
            // Rendered for the view context; for example, a translation "T" and an account id 42
            // give "T: 42".
            label = _formattables.getTranslatable(key).toString(OutputContextType.VIEW)
                    + ": "
                    + line.getInventoryAccountModifier().getCustAccountId();
        }
        return new CellContent(label);
    }

}
