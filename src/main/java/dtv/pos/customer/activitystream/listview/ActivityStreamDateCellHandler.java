/*
 * Fills the date column of the activity stream. Only a model marked as first gets text: the
 * translated "today" label when its date is the current day, otherwise its month-name-and-day
 * date. Every other row gets an empty string, so the date appears only on the first row of a day.
 */
package dtv.pos.customer.activitystream.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.form.IActivityModel;
import dtv.util.DateUtils;

import javax.inject.Inject;

/**
 * A implementation of the cell handler interface which shows the activity date on the first cell of a day.
 */
public class ActivityStreamDateCellHandler implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;

    /** {@inheritDoc} */
    @Override
    public CellContent buildCellContent(final ListViewColumnType argColConfig, final Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, IActivityModel.class);
        final IActivityModel model = (IActivityModel) argModel;
        String text = null;
        if (model.isFirst()) {
            if (org.apache.commons.lang3.time.DateUtils.isSameDay(model.getDate(),
                    DateUtils.clearTime(DateUtils.getNewDate()))) {
                text = _formattables.getTranslatable("_activityStreamToday").toString(
                        OutputContextType.VIEW);
            } else {
                text = FormatterFactory.getInstance().getDateMonthNameDayFormatter()
                        .format(model.getDate(), OutputContextType.VIEW);
            }
            return new CellContent(text);
        } else {
            return new CellContent("");
        }
    }

}
