package dtv.pos.tasks;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.crm.impl.task.TaskQueryResult;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

/**
 * Calculates the duration of a task.
 */
public class TaskDurationColumnDataHandler implements ICellDataHandler {

  @Inject private FormattableFactory _formattables;

  @Override
  public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
    ICellDataHandler.checkIllegalArgument(argModel, TaskQueryResult.class, new Class[0]);

    TaskQueryResult task = (TaskQueryResult) argModel;
    // Task length in milliseconds, computed from the end and start dates.
    String duration = convertToHours(DateUtils
        .dateDiff(CalendarField.MILLISECOND, task.getEndDate(), task.getStartDate()));
    return new CellContent(duration);
  }

  /**
   * Converts a time in milliseconds to a readable task hours.
   *
   * @param argDuration duration in milliseconds
   * @return string representation of the time amount of time
   */
  private String convertToHours(long argDuration) {
    final long ONE_SECOND = 1000;
    final long ONE_HOUR = ONE_SECOND * 60 * 60;
    final long MIN15 = ONE_SECOND * 60 * 15;
    final long MIN30 = ONE_SECOND * 60 * 30;
    final long MIN45 = ONE_SECOND * 60 * 45;
    final long MIN15_HALF = MIN15 / 2;
    final String HOUR_KEY = "_assocTaskDurationHour";
    final String HOURS_KEY = "_assocTaskDurationHours";

    // Whole hours in milliseconds. leftOver is the remainder below one hour, or negative for a
    // negative duration.
    long hours = (argDuration / ONE_HOUR) * ONE_HOUR;
    long leftOver = argDuration - hours;
    long addOn = 0;

    // Rounds the remainder to the nearest quarter hour, with the 7.5-minute midpoint rounding up.
    // For example, 1 h 22 min gives 1.25 and 1 h 23 min gives 1.50.
    if (leftOver <= MIN15) {
      //in this range we will either be at hour or hour + 15 min.
      addOn = (leftOver < MIN15_HALF) ? 0 : MIN15;
    } else if (leftOver <= MIN30) {
      //in this range we will be at hour + 15 or hour + 30
      addOn = (leftOver < (MIN30 - MIN15_HALF)) ? MIN15 : MIN30;
    } else if (leftOver <= MIN45) {
      //in this range we will be hour + 30 or hour + 45
      addOn = (leftOver < (MIN45 - MIN15_HALF)) ? MIN30 : MIN45;
    } else if (leftOver <= ONE_HOUR) {
      //in this range we will be hour + 45 or hour + 60
      addOn = (leftOver < (ONE_HOUR - MIN15_HALF)) ? MIN45 : ONE_HOUR;
    }

    StringBuilder sb = new StringBuilder("");
    BigDecimal temp = (
        BigDecimal.valueOf(hours + addOn)
      ).divide(BigDecimal.valueOf(ONE_HOUR), 2, RoundingMode.HALF_UP);
    // The singular key is used only for exactly 1.00 hour. Values such as 0.25 or 2.00 take the
    // plural key.
    String key = (temp.compareTo(BigDecimal.ONE) == 0) ? HOUR_KEY : HOURS_KEY;
    String amt = FormatterFactory.getInstance().getDecimalFormatter().format(temp, OutputContextType.VIEW);
    sb.append(_formattables
        .getTranslatable(key, new IFormattable[] {_formattables.getLiteral(amt)})
        .toString(OutputContextType.VIEW));

    return sb.toString();
  }
}
