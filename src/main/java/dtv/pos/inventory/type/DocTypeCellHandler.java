/*
 * List view cell handler that shows an inventory document search row's type as the description of
 * the InvDocType that InventoryHelper resolves from the row's type and subtype codes.
 */
package dtv.pos.inventory.type;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.inventory.InventoryHelper;
import dtv.xst.query.results.InvDocSearchResult;

import javax.inject.Inject;

/**
 * Cell data handler for displaying document type
 */
public class DocTypeCellHandler implements ICellDataHandler {

    /**
     * Maps a document type code plus subtype code to a document type definition.
     */
    @Inject private InventoryHelper _invHelper;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Rejects any model that is not an InvDocSearchResult before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, InvDocSearchResult.class);
        InvDocSearchResult result = (InvDocSearchResult) argModel;
        // Both codes are passed, so rows with the same type code but different subtypes can show
        // different descriptions.
        InvDocType docType = _invHelper.getInvDocType(result.getDocType(), result.getDocSubType());
        return new CellContent(docType.getDescription());
    }

}
