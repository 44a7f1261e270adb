/*
 * Builds the text of an account history cell: item lines get a translated message that combines
 * the activity's description with its quantity, and other line types show only the line type's
 * description.
 */
package dtv.pos.customer.account;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.NumberUtils;
import dtv.xst.query.results.CustomerAccountHistoryResult;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ActivityHistoryCellHandler implements ICellDataHandler {
    
    @Inject
    private FormattableFactory _formattables;
    
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, CustomerAccountHistoryResult.class);
        CustomerAccountHistoryResult historyResult = (CustomerAccountHistoryResult) argModel;
        CustomerItemAccountDetailType lineType = CustomerItemAccountDetailType.forName(historyResult.getLineTypeCode());
        String contents = null;
        // Example: an item line with quantity 1 uses the single-item message key, while quantity 3
        // uses the multiple-items key; both keys take the activity description and the formatted
        // quantity as arguments.
        if (lineType.isItem()) {
            String messageKey = (NumberUtils.equivalent(BigDecimal.ONE, historyResult.getActivityQuantity()))
                ? "_customerAccountActivitySingleItem" : "_customerAccountActivityMultipleItems";
            CustomerItemAccountActivityCodeType activityType 
                = CustomerItemAccountActivityCodeType.forName(historyResult.getActivityCode());
            IFormattable activityDesc = _formattables.getLiteral(activityType.getDescription());
            // The quantity is formatted with the decimal formatter from the shared formatter
            // factory.
            IFormattable quantity = _formattables.getSimpleFormattable(historyResult.getActivityQuantity(), 
                FormatterFactory.getInstance().getDecimalFormatter());
            IFormattable message = _formattables.getTranslatable(messageKey, activityDesc, quantity);
            // The message is rendered for the view output context, which gives the string that the
            // cell displays.
            contents = message.toString(OutputContextType.VIEW);
        } 
        else {
            contents = lineType.getDescription();
        }
        return new CellContent(contents);
    }
}
