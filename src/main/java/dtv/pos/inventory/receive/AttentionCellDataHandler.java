package dtv.pos.inventory.receive;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.DefaultCellDataHandler;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.inv.IInventoryDocument;

import java.util.Date;

import javax.inject.Inject;

/**
 * Handles marking a receiving document as either needing attention or not.
 */
public class AttentionCellDataHandler extends DefaultCellDataHandler {
    @Inject
    private TransDateProvider _transDateProvider;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, IInventoryDocument.class);
        IInventoryDocument item = (IInventoryDocument) argModel;

        // Without a last activity date there is nothing to age, so the cell stays blank.
        if (item.getLastActivityDate() == null) {
            return getNormalResults(argColConfig);
        }

        String status = item.getStatusCode();
        // Closed, voided or status-less documents never show the icon, however old their last
        // activity.
        if (status == null || "CLOSED".equals(status) || "VOID".equals(status)) {
            return getNormalResults(argColConfig);
        }

        // The cutoff is the transaction date moved back by the configured attention days. With 5
        // attention days and transaction day 10, the cutoff is day 5.
        Date attentionDate = DateUtils.dateAdd(CalendarField.DAY,
            -ConfigurationMgr.receivingDocumentAttentionDays(), _transDateProvider.getDate());
        // The test is strictly before, so activity falling exactly on the cutoff still shows as
        // normal.
        if (item.getLastActivityDate().before(attentionDate)) {
            return getAttentionResults(argColConfig);
        } else {
            return getNormalResults(argColConfig);
        }
    }

    /**
     * Used to mark the specified inventory receiving document as needing attention.
     *
     * @param argColConfig {@link ListViewColumnType} for the current cell rendering.
     *
     * @return Formatted instance of the attention icon cell data.
     */
    private CellContent getAttentionResults(ListViewColumnType argColConfig) {
        return new CellContent(getIcon(argColConfig));
    }

    /**
     * Used to mark the specified inventory receiving document as not needing attention.
     *
     * @param argColConfig {@link ListViewColumnType} for the current cell rendering.
     *
     * @return Formatted instance of the <b>no</b> attention icon cell data.
     */
    private CellContent getNormalResults(ListViewColumnType argColConfig) {
        // An empty cell content renders no icon.
        return new CellContent();
    }
}
