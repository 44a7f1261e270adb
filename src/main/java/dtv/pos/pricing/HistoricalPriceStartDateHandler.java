/*
 * Builds the text of a list view cell from a historical price's effective start date, using a
 * formatter type that can be set through a "Formatter" parameter. The formatter type is the only
 * state shared between setParameter and buildCellContent, so the parameter must be set before
 * building cells for it to take effect. A start date on the same day as the far-past date gives a
 * cell with a null value.
 */
package dtv.pos.pricing;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pricing2.IHistoricalPrice;
import dtv.util.DateUtils;

import java.util.Date;

/**
 * Return start date formatted according to the Formatter parameter of the cell data handler
 * configuration.
 *
 */
public class HistoricalPriceStartDateHandler
        implements ICellDataHandler {

    private static final String FORMATTER_PARAM = "Formatter";
    private FormatterType _formatterType;

    /**
     * Constructor for this instance.
     */
    public HistoricalPriceStartDateHandler() {
        // Stays the default until a matching Formatter parameter is set.
        _formatterType = FormatterType.DEFAULT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, IHistoricalPrice.class);
        String value = null;
        IHistoricalPrice temp = (IHistoricalPrice) argModel;
        // Unlike the end date, the start date is not checked for null before the comparison.
        if (!DateUtils.isSameDay(DateUtils.getFarPastDate(), temp.getEffectiveRange().getStartDate())) {
            Date startDate = temp.getEffectiveRange().getStartDate();
            // The formatter is looked up on each call, so a later parameter change applies to
            // later cells.
            IFormatter formatter = FormatterFactory.getInstance().getFormatter(_formatterType);
            value = formatter.format(startDate, OutputContextType.VIEW);
        }
        return new CellContent(value);
    }

    /**
     * Set the parameter; should only be the Formatter parameter.
     * 
     * @param argName
     * @param argValue
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Names match case-insensitively, and any other name is ignored.
        if (FORMATTER_PARAM.equalsIgnoreCase(argName)) {
            _formatterType = FormatterType.forName(argValue);
        }
    }

}
