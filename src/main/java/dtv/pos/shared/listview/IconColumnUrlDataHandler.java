/*
 * Fills an icon column for employee message rows only when the message carries a URL.
 */
package dtv.pos.shared.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.DefaultCellDataHandler;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.StringUtils;
import dtv.xst.dao.hrs.IEmployeeMessage;

public class IconColumnUrlDataHandler extends DefaultCellDataHandler {
    public IconColumnUrlDataHandler() {
        super();
    }

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // The model is checked to be an IEmployeeMessage before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, IEmployeeMessage.class);
        IEmployeeMessage employeeMessage = (IEmployeeMessage) argModel;
        String messageURL = employeeMessage.getMessageURL();

        // A null or empty URL gives an empty CellContent; otherwise the default handler builds the
        // content from the column configuration.
        if (!StringUtils.isEmpty(messageURL)) {
            return super.buildCellContent(argColConfig, argModel);
        }

        return new CellContent();
    }
}
