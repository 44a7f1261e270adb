/*
 * List view cell handler that shows an inventory document search row's status as the description
 * of the status enum looked up from the row's status code.
 */
package dtv.pos.inventory.type;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.query.results.InvDocSearchResult;

/**
 * Cell data handler for displaying document status
 */
public class DocStatusCellHandler implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Rejects any model that is not an InvDocSearchResult before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, InvDocSearchResult.class);
        InvDocSearchResult result = (InvDocSearchResult) argModel;
        // The raw status code is turned into its enum so the cell shows the readable description
        // and not the code.
        InventoryDocumentStatus status = InventoryDocumentStatus.forName(result.getStatusCode());
        return new CellContent(status.getDescription());
    }

}
