/*
 * Turns a list row holding a business-day query result into a single text cell. The row's date is
 * handed to the injected date helper, which builds a date-time range string, and that string
 * becomes the cell content. The column configuration is not consulted.
 */
package dtv.pos.systemcycle.endofday;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.common.BusinessDateHelper;
import dtv.pos.framework.systemcycle.BusinessDayQueryResult;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;

import javax.inject.Inject;

/**
 * Builds the cell content showing the date range of a business period.
 */
public class BusinessPeriodCellHandler implements ICellDataHandler {

    @Inject
    private BusinessDateHelper _businessDateHelper;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        // Checks the model against BusinessDayQueryResult before the cast on the next line.
        ICellDataHandler.checkIllegalArgument(argModel, BusinessDayQueryResult.class);

        BusinessDayQueryResult model = (BusinessDayQueryResult) argModel;
        String date = _businessDateHelper.getDateTimeRange(model.getDate());

        return new CellContent(date);
    }
}
