package dtv.pos.inventory.replenishment.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IDocumentLineItemNote;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * This class provides the logic to show ReplenishmentReasonCode, when the user enters a addition comment at the time
 * Expediting the line item.
 */
public class ReplenishmentLineItemReasonCodeCellDataHandler implements ICellDataHandler {

    private static final String REPLENISHMENT_ITEM = "REPLENISHMENT_ITEM";

    @Inject
    private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Any model that is not a note is cast to a line item, so other model types throw
        // ClassCastException.
        if (argModel instanceof IDocumentLineItemNote) {
            return buildCellContent(argColConfig, (IDocumentLineItemNote) argModel);
        }
        return buildCellContent(argColConfig, (IInventoryDocumentLineItem) argModel);
    }

    /**
     * Builds out the cell content for each {@link IDocumentLineItemNote} being displayed in the list view.
     *
     * @param argColConfig is the UI column configuration data object from the XML
     * @param argNote the current {@link IDocumentLineItemNote}
     *
     * @return {@link CellContent}
     */
    protected CellContent buildCellContent(ListViewColumnType argColConfig, IDocumentLineItemNote argNote) {
        String displayText = null;
        IReasonCode reasonCode = getNoteReasonCode(argNote);
        // When no reason code matches, the cell text stays null and nothing is shown.
        if (reasonCode != null) {
            displayText = _formattables.getSimpleFormattable(reasonCode.getDescription())
                    .toString(OutputContextType.VIEW);
        }
        return new CellContent(displayText);
    }

    /**
     * Builds out the cell content for each {@link IInventoryDocumentLineItem} being displayed in the list view.
     * From the notes collection on the {@link IInventoryDocumentLineItem}, gets the reason code descriptions
     * for the note and returns the descriptions in the cell. If a note is a comment, gets the literal for comments.
     *
     * @param argColConfig is the UI column configuration data object from the XML
     * @param argDocLine is the current {@link IInventoryDocumentLineItem}
     *
     * @return {@link CellContent}
     */
    protected CellContent buildCellContent(ListViewColumnType argColConfig, IInventoryDocumentLineItem argDocLine) {
        StringBuilder displayText = new StringBuilder();
        for (IDocumentLineItemNote note : argDocLine.getNotes()) {
            if (displayText.length() > 0) {
                displayText.append("\r\n");
            }
            IReasonCode reasonCode = null;
            // COMMENT notes skip the lookup, so they always show the comments literal, even if a
            // reason code named COMMENT exists.
            if (!StringUtils.equalsIgnoreCase("COMMENT", note.getNoteType())) {
                reasonCode = getNoteReasonCode(note);
            }

            // A note whose type matches no reason code also falls back to the comments literal, so
            // each note yields exactly one line.
            if (reasonCode == null) {
                displayText.append(_formattables.getTranslatable("_replenishmentLineComments")
                        .toString(OutputContextType.VIEW));
            } else {
                displayText.append(_formattables.getSimpleFormattable(reasonCode.getDescription())
                        .toString(OutputContextType.VIEW));
            }
        }
        return new CellContent(displayText.toString());
    }

    /**
     * Get Reason Code description of the received reason code.
     *
     * @param argNote
     * @return
     */
    protected IReasonCode getNoteReasonCode(IDocumentLineItemNote argNote) {
        IReasonCode reasonCodeFound = null;
        // The reason codes are fetched again for every note. The first code equal to the note
        // type, ignoring case, wins.
        for (IReasonCode reasonCode : CodeLocator.getReasonCodes(ConfigurationMgr.getOrganizationId(),
                REPLENISHMENT_ITEM, null)) {
            // A null note type never matches, so the result is null.
            if (reasonCode.getReasonCode().equalsIgnoreCase(argNote.getNoteType())) {
                reasonCodeFound = reasonCode;
                break;
            }
        }
        return reasonCodeFound;
    }
}
