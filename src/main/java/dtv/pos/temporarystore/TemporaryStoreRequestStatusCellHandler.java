/*
 * Renders a list-view cell for a temporary store request by looking up its stored status code in
 * TemporaryStoreRequestStatus and showing that status's description. The model object is checked
 * against ITemporaryStoreRequest before it is cast.
 */
package dtv.pos.temporarystore;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.loc.ITemporaryStoreRequest;

/**
 * The cell handler showing the status of a temporary store request
 *
 *
 */
public class TemporaryStoreRequestStatusCellHandler implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ITemporaryStoreRequest.class);
        ITemporaryStoreRequest tempStoreRequest = (ITemporaryStoreRequest) argModel;

        TemporaryStoreRequestStatus status = TemporaryStoreRequestStatus.forName(tempStoreRequest.getStatus());

        return new CellContent(status.getDescription());
    }
}
