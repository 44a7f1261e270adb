/*
 * Fills a list cell with the employee ID that the injected comment-list helper maps from a data
 * model's create user ID.
 */
package dtv.pos.common;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.data2.access.IDataModel;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;

import javax.inject.Inject;

/**
 * Cell data handler that maps the CreateUserId stored on the model to an EmployeeId.
 */
public class CommentListCreateUserIdCellDataHandler implements ICellDataHandler {

    @Inject
    private CommentListHelper _commentListHelper;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Rows that are not data models get a cell with null text; for models, the helper returns
        // the raw user ID when no mapping has been populated.
        String cellText = null;
        if (argModel instanceof IDataModel) {
            cellText = _commentListHelper.getEmployeeId(((IDataModel)argModel).getCreateUserId());
        }
        return new CellContent(cellText);
    }

}
