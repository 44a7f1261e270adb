/*
 * Fills a list cell with translated yes or no text that says whether an inventory document search
 * result has the record creation type STORE.
 */
package dtv.pos.inventory.receive;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.query.results.InvDocSearchResult;

import javax.inject.Inject;

/**
 * A Handler for determining if a receiving document was created in store
 */
public class PlaceCreatedCellDataHandler implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, InvDocSearchResult.class);

        InvDocSearchResult item = (InvDocSearchResult) argModel;

        String place = item.getRecordCreationType();

        String description;

        // Only the exact, case-sensitive value STORE picks the yes text. Null, an empty value or
        // any other creation type falls through to the no text.
        if(place != null && place.equals("STORE")) {
            // The translation key is resolved through the injected FormattableFactory and rendered
            // for the VIEW output context, so the cell holds plain display text.
            IFormattable createdInStore = _formattables.getTranslatable("_receivingDocumentCreatedInStoreYes");
            description = createdInStore.toString(OutputContextType.VIEW);

        } else {
            IFormattable notCreatedInStore = _formattables.getTranslatable("_receivingDocumentCreatedInStoreNo");
            description = notCreatedInStore.toString(OutputContextType.VIEW);
        }

        return new CellContent(description);
    }
}
