/*
 * Formats the date of an account activity for a list-view cell. A global setting picks the source:
 * the activity's date-time when system dates are in use, otherwise its business date. A formatter
 * named in the column configuration overrides the DATE_MEDIUM default, and a null date gives an
 * empty string.
 */
package dtv.pos.customer.account;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;

import java.util.Date;

import javax.inject.Inject;

public class AccountDetailDateCellHandler implements ICellDataHandler {

  /**
   * Filled by injection and used by every buildCellContent call that has a date, so instances need
   * to be created through injection.
   */
  @Inject
  private FormatterFactory _formatters;

  @Override
  public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
    ICellDataHandler.checkIllegalArgument(argModel, ICustomerItemAccountActivity.class);
    ICustomerItemAccountActivity activity = (ICustomerItemAccountActivity) argModel;
    String text = "";

    Date value = ConfigurationMgr.useSystemDate() ? activity.getActivityDateTime()
        : activity.getBusinessDate();
    if (value != null) {
      FormatterType formatterType = FormatterType.DATE_MEDIUM;
      if (argColConfig.getFormatter() != null) {
        formatterType = FormatterType.forName(argColConfig.getFormatter());
      }
      IFormatter formatter = _formatters.getFormatter(formatterType);
      text = formatter.format(value, OutputContextType.VIEW);
    }
    return new CellContent(text);
  }
}
