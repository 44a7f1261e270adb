/*
 * Fills a list view cell with a tender line's amount in its foreign currency: TenderHelper
 * supplies the Money for the current workstation, and a formatter chosen from the column
 * configuration turns it into view text.
 */
package dtv.pos.tender;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.security.StationState;
import dtv.util.Money;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/**
 * Foreign money cell text for a TenderLineItem.
 */
public class TenderLineForeignMoneyCellDataHandler implements ICellDataHandler {

    @Inject private TenderHelper _tenderHelper;
    @Inject private FormatterFactory _formatters;
    @Inject private StationState _stationState;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ITenderLineItem.class);

        final ITenderLineItem tenderLine = (ITenderLineItem) argModel;

        final Money foreignMoney = getForeignMoney(tenderLine);
        // A column can name any formatter type in its configuration; when it names none, the money
        // formatter is used.
        final FormatterType formatterType = 
                (argColConfig.getFormatter() != null ? FormatterType.forName(argColConfig.getFormatter()) 
                        : FormatterType.MONEY);
        IFormatter moneyFormatter = _formatters.getFormatter(formatterType);
        // Formatting is always for the view output context, whatever formatter was chosen.
        String text = moneyFormatter.format(foreignMoney, OutputContextType.VIEW);
        return new CellContent(text);
    }

    /**
     * Returns the foreign money amount for a tender line item.
     * @param argTenderLineItem
     * @return the foreign money amount for a tender line item.
     */
    protected Money getForeignMoney(ITenderLineItem argTenderLineItem) {
        // Overridable hook; the base version looks up the amount with the current station's
        // workstation ID.
        return _tenderHelper.getForeignMoney(argTenderLineItem, _stationState.getWorkstationId());
    }
}
