/*
 * Produces the time text for a time-off list cell, chosen by the row's type code. Codes are
 * compared case-sensitively with the TimeOffType names, which are trimmed and upper-cased, such as
 * FULL_DAY. A code that matches none of the three gives an empty cell.
 */
package dtv.pos.scheduling.timeoff;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.query.results.TimeOffSearchResult;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.inject.Inject;

public class TimeOffTimeCellDataHandler implements ICellDataHandler {
    @Inject
    private FormattableFactory _formattables;

    /** {@inheritDoc} */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Checks the model's type before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, TimeOffSearchResult.class);

        TimeOffSearchResult result = (TimeOffSearchResult)argModel;
        String displayTime = "";

        if (result.getTypeCode().equals(TimeOffType.FULL_DAY.getName())) {
            displayTime = _formattables.getTranslatable("_toFull").toString(OutputContextType.VIEW);
        } else if (result.getTypeCode().equals(TimeOffType.HALF_DAY.getName())) {
            // The calendar uses the default time zone and locale, so the hour read here is local
            // time.
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(result.getEndTime());
            IFormattable halfDay = _formattables.getTranslatable("_toHalf");
            // Only the end hour decides which half is shown. An end at 17:00 gives hour 17 and the
            // PM label. An end at exactly 12:00 is not above 12, so it gets AM.
            if (cal.get(Calendar.HOUR_OF_DAY) > 12) {
                displayTime = _formattables.getTranslatable("_toHalfDayFormat", 
                        new IFormattable[] {halfDay,
                                _formattables.getTranslatable("_toPm")}).
                        toString(OutputContextType.VIEW);
            } else {
                displayTime = _formattables.getTranslatable("_toHalfDayFormat", 
                        new IFormattable[] {halfDay,
                                _formattables.getTranslatable("_toAm")}).
                        toString(OutputContextType.VIEW);
            }
        } else if (result.getTypeCode().equals(TimeOffType.PART_DAY.getName())) {
            // Part days show both times in short format, joined as start - end.
            IFormatter tf = FormatterFactory.getInstance().getTimeShortFormatter();
            displayTime = tf.format(result.getStartTime(), OutputContextType.VIEW)
                    + " - " + tf.format(result.getEndTime(), OutputContextType.VIEW);
        }
        return new CellContent(displayTime);
    }
}
