/*
 * Shows the year of a sales history row's begin date as a four-digit string. It appends the
 * translated year-to-date label when that year equals the year of the current transaction date.
 */
package dtv.pos.inventory.replenishment.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.inventory.replenishment.lookup.results.ItemSalesHistoryQueryResult;
import dtv.util.DateUtils;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

/**
 * Cell handler that shows the year of a sales history entry, marking the current year as year-to-date.
 *
 */
public class SalesHistoryYearCellDataHandler
        implements ICellDataHandler {

    @Inject
    private TransDateProvider _transDateProvider;

    @Inject
    private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ItemSalesHistoryQueryResult.class);
        ItemSalesHistoryQueryResult item = (ItemSalesHistoryQueryResult) argModel;
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // calls; it uses the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String text = null;
        if (item.getBeginDate() != null) {
            text = format.format(item.getBeginDate());
        }
        // A row with no begin date keeps null text and gets no label. A begin date in the same
        // year as the transaction date gives that year, a space and the label, while an earlier
        // year is shown on its own.
        if ((text != null && !text.isEmpty())
                && (text.equalsIgnoreCase(String.valueOf(DateUtils.getYear(_transDateProvider.getDate()))))) {
            text = text +
                    " " +
                    _formattables.getTranslatable("_IL_YTD").toString(OutputContextType.VIEW);
        }
        return new CellContent(text);
    }

}
