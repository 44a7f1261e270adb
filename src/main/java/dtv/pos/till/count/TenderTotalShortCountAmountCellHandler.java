/*
 * Turns a countable's total value into list-view cell text. When a total exists, it takes the
 * currency of the first tender on the countable's summary item, wraps the value as money in that
 * currency, and formats it for view output with the formatter named in the column configuration;
 * otherwise the cell is empty.
 */
package dtv.pos.till.count;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.tender.TenderHelper;
import dtv.util.Money;
import dtv.xst.cleandto.tnd.Tender;

import java.util.Currency;

import javax.inject.Inject;

/**
 * Formats the totals for a given till count.
 * 
 */
public class TenderTotalShortCountAmountCellHandler implements ICellDataHandler {
    @Inject
    private FormatterFactory _formatterFactory;
    @Inject
    private TenderHelper _tenderHelper;

    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ICountable.class);

        ICountable countable = (ICountable) argModel;
        CellContent content = null;
        // A null total gives an empty cell, not a formatted zero.
        if (countable.getTotalValue() != null) {
            // Currency.getInstance throws if the tender's currency id is not a known ISO 4217
            // code.
            Currency currency = Currency
                    .getInstance(_tenderHelper.getCurrencyId(
                            (Tender) countable.getCountSummaryItemObject().getTenders().get(0)));
            Money money = new Money(countable.getTotalValue(), currency);
            FormatterType fType = FormatterType.forName(argColConfig.getFormatter());
            String formattedMoney = _formatterFactory.getFormatter(fType)
                    .format(money, OutputContextType.VIEW);
            content = new CellContent(formattedMoney);
        } else {
            content = new CellContent();
        }
        return content;
    }
}
