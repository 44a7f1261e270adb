/*
 * Shows the reason code description for a replenishment document note. It scans the organization's
 * REPLENISHMENT_HEADER reason codes for one whose code equals the note's type, and formats that
 * code's description for view output. A note type that matches no code leaves the cell text null.
 */
package dtv.pos.inventory.replenishment.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IDocumentNote;

import javax.inject.Inject;

/**
 * This class provides the logic to show ReasonCode on a replenishment document
 *
 */
public class ReplenishmentReasonCodeCellDataHandler implements ICellDataHandler {

    private static final String REPLENISHMENT_HEADER = "REPLENISHMENT_HEADER";

    @Inject
    private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, IDocumentNote.class);
        IDocumentNote model = (IDocumentNote) argModel;
        String displayText = null;
        // The loop does not stop at a match, so if several codes equal the note type, the last one
        // wins; the comparison is case-sensitive.
        for (IReasonCode reasonCode : CodeLocator.getReasonCodes(ConfigurationMgr.getOrganizationId(),
                REPLENISHMENT_HEADER, null)) {
            if (reasonCode.getReasonCode().equals(model.getNoteType())) {
                IFormattable fReasonCode = _formattables.getSimpleFormattable(reasonCode.getDescription());
                displayText = fReasonCode.toString(OutputContextType.VIEW);
            }
        }

        return new CellContent(displayText);
    }

}
