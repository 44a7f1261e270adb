/*
 * Table model for a single, read-only totals row with eight columns: the seven daily sums followed
 * by the week total, which PayrollSummaryModel reads through getHours. The values change only when
 * updateTotalHours is called with the detail table's data, and setDetailModel must have supplied
 * the row count first.
 */
package dtv.pos.payroll.model;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.model.DefaultXstTableModel;
import dtv.pos.payroll.ui.PayrollHourCellRenderer;
import dtv.ui.UIResourceManager;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

public class PayrollTotalModel extends DefaultXstTableModel {

  private static final FormattableFactory FF = FormattableFactory.getInstance();

  private PayrollDetailModel detailModel_;
  private final Object[][] data_ = new Object[1][8];
  private final Object[] rowHeader_ = new Object[1];

  public PayrollTotalModel(PayrollSummaryModel model) {
    cellRenderer_ = new PayrollHourCellRenderer();
    setShowRowHeader(true);
    setRowHeaderWidth(UIResourceManager.getInstance().getInt("_payrollDetailTableModelRowHeaderWidth",
        120));
    setRowHeaderHeight(UIResourceManager.getInstance().getInt("_payrollDetailTableModelSummaryHeight",
        25));
  }

  public Object getHours(int argDay) {
    return data_[0][argDay];
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return false;
  }

  public void setDetailModel(PayrollDetailModel model) {
    detailModel_ = model;
  }

  /**
   * Sums each of the first seven columns over detailModel_.getRows() rows and casts each cell to
   * BigDecimal, so a null or non-BigDecimal cell throws. For example, day-1 values 8 and 4 give
   * data_[0][0] = 12, and column 7 receives the sum of all seven days.
   */
  public void updateTotalHours(Object[][] tableData) {
    BigDecimal weeklyTotal = NumberUtils.ZERO;
    for (int i = 0; i < 7; i++) {
      BigDecimal dailyTotal = NumberUtils.ZERO;
      for (int j = 0; j < detailModel_.getRows(); j++) {
        dailyTotal = dailyTotal.add((BigDecimal) tableData[j][i]);
      }
      data_[0][i] = dailyTotal;
      weeklyTotal = weeklyTotal.add(dailyTotal);
    }
    data_[0][7] = weeklyTotal;
    String em = "";
    Object[] columnName = {em, em, em, em, em, em, em, em};
    setValues(data_, columnName);

    IFormattable headerLine1 = FF.getTranslatable("_total");
    rowHeader_[0] = headerLine1.toString(OutputContextType.VIEW);
    setRowHeaders(rowHeader_);

  }
}
