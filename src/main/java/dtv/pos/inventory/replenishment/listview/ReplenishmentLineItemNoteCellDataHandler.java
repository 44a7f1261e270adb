/*
 * Builds a list view cell that holds every note text of an inventory document line item, joined in
 * list order by CRLF line breaks.
 */
package dtv.pos.inventory.replenishment.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.inv.IDocumentLineItemNote;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.List;

/**
 * This class provides the comments entered at the time of line item creation (In Gui)
 */
public class ReplenishmentLineItemNoteCellDataHandler implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Any model that is not a document line item is rejected here, before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, IInventoryDocumentLineItem.class);
        IInventoryDocumentLineItem docLine = (IInventoryDocumentLineItem) argModel;
        List<IDocumentLineItemNote> docLineNotes = docLine.getNotes();
        StringBuilder displayText = new StringBuilder();
        for (IDocumentLineItemNote note : docLineNotes) {
            // A separator goes only between notes: notes A and B give "A\r\nB", one note gives its
            // text alone, and no notes give an empty string.
            if (displayText.length() > 0) {
                displayText.append("\r\n");
            }
            displayText.append(note.getNote());
        }
        return new CellContent(displayText.toString());
    }

}
