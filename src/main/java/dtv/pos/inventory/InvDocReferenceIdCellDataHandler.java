/*
 * Renders the reference id of an inventory document search result as a list view cell, showing a
 * translated label followed by the id, or an empty cell when there is none.
 */
package dtv.pos.inventory;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.query.results.InvDocSearchResult;

import javax.inject.Inject;

/**
 * Provides customized handling of displaying the reference document id of an inventory document list view
 */

public class InvDocReferenceIdCellDataHandler implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, InvDocSearchResult.class);

        IFormattable idString = null;
        InvDocSearchResult doc = (InvDocSearchResult) argModel;
        String refId = doc.getReferenceId();

        if (refId != null) {
            IFormattable label = _formattables.getTranslatable("_inventoryDocumentReferenceId");
            IFormattable value = _formattables.getLiteral(refId);

            // Joins the label and value with a single space, so an id of ABC shows as the label, a
            // space, then ABC.
            idString = _formattables.getAppendingFormattable(" ", label, value);
            return new CellContent(idString.toString(OutputContextType.VIEW));
        }

        // A null reference id gives an empty cell rather than a bare label.
        return new CellContent();
    }

}
