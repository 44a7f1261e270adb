/*
 * Renders a safe bag's status as list cell text by resolving the stored status string to a
 * SafeBagStatus and formatting it for VIEW output.
 */
package dtv.pos.till.count;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.tsn.ISafeBag;

/**
 * Formats the status of a Safe Bag for a cell being displayed.
 * 
 */
public class SafeBagStatusCellHandler implements ICellDataHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ISafeBag.class);
        ISafeBag safeBag = (ISafeBag) argModel;
        // The raw status string is resolved through forName, the same lookup the list edit model
        // uses for sorting.
        SafeBagStatus status = SafeBagStatus.forName(safeBag.getBagStatus());
        return new CellContent(status.toString(OutputContextType.VIEW));
    }

}
