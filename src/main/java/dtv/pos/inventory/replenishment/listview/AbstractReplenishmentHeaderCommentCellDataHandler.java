package dtv.pos.inventory.replenishment.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.impl.DocumentLineItemNoteModel;
import dtv.xst.dao.inv.impl.DocumentNoteModel;

/**
 * Abstract class provides common functions for both item and replenishment header comments.
 *
 */
public abstract class AbstractReplenishmentHeaderCommentCellDataHandler implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Whatever the subclass returns, including null, becomes the cell text unchanged.
        String displayText = getHeaderCommentDetails(argModel);
        return new CellContent(displayText);
    }

    /**
     * Split the comments detail string {1}\r\n{2}.. to string Array.
     *
     * @param model
     * @return
     */
    protected String[] getCommentsDetail(DocumentNoteModel model) {
        // This splits only on the exact CR LF pair, so notes separated by a lone newline stay one
        // entry. The note must not be null.
        return model.getNote().split("\r\n");
    }

    /**
     * Appends item and replenishment title with the details.
     *
     * @param argTitle
     * @param argMsg
     * @return
     */
    protected String getDisplayText(String argTitle, String argMsg) {
        StringBuilder sb = new StringBuilder();
        sb.append(argTitle);
        sb.append("   ");
        // A null message shows as empty text, so only the title and three spaces are displayed.
        sb.append(StringUtils.nonNull(argMsg));
        return sb.toString();
    }

    protected abstract String getHeaderCommentDetails(Object argModel);

    protected String[] getNotesDetail(DocumentLineItemNoteModel model) {
        // This splits only on a hyphen with a space on each side. For example, "A - B-C" gives "A"
        // and "B-C".
        return model.getNote().split(" - ");

    }

}
