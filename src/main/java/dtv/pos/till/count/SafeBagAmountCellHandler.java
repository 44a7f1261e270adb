/*
 * Builds a list cell showing a safe bag's amount, formatted as money in the bag's currency. The
 * formatter named by the column config does the formatting. A bag with no amount gets an empty
 * cell.
 */
package dtv.pos.till.count;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.Money;
import dtv.xst.dao.tsn.ISafeBag;

import java.util.Currency;

import javax.inject.Inject;

public class SafeBagAmountCellHandler implements ICellDataHandler {

    @Inject
    private FormatterFactory _formatterFactory;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Checks that the row model is an ISafeBag before the cast.
        ICellDataHandler.checkIllegalArgument(argModel, ISafeBag.class);
        
        ISafeBag safeBag = (ISafeBag) argModel;
        CellContent content = null;
        
        // A null amount produces an empty CellContent, not a formatted zero.
        if (safeBag.getAmount() != null) {
            // The bag's currency ID must be a valid ISO 4217 code, or Currency.getInstance throws
            // IllegalArgumentException.
            Currency currency = Currency.getInstance(safeBag.getCurrencyId());
            Money money = new Money(safeBag.getAmount(), currency);
            
            // The formatter type is looked up from the column config's formatter name, and its
            // output is built for the VIEW context.
            FormatterType fType = FormatterType.forName(argColConfig.getFormatter());
            String formattedMoney = _formatterFactory.getFormatter(fType).format(money, OutputContextType.VIEW);
            
            content = new CellContent(formattedMoney);
        } else {
            content = new CellContent();
        }
        
        return content;
    }

}
