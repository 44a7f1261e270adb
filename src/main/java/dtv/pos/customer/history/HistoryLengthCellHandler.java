/*
 * Builds a cell whose text is the localized rolling-window title, with the configured customer
 * history age limit in days filled into its parameter. The model argument is ignored, so every row
 * gets the same title.
 */
package dtv.pos.customer.history;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;

import javax.inject.Inject;

public class HistoryLengthCellHandler implements ICellDataHandler {
    @Inject
    private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // The day count is turned into a string by concatenation, so 90 becomes "90", before it is
        // wrapped as a simple formattable.
        String rollingTitle =
                _formattables.getParameterizedFormattable(
                        "_custMaintHistoryStatLastXDaysTitle",
                        new IFormattable[]{
                            _formattables.getSimpleFormattable("" + ConfigurationMgr.customerHistoryAgeLimitDays())
                        })
                        .toString(OutputContextType.VIEW);
        return new CellContent(rollingTitle);
    }
}
