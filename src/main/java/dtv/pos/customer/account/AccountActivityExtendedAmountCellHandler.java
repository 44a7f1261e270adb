/*
 * Renders the extended amount of an account activity as text for a list-view cell, using a
 * formatter whose type can be set through the "Formatter" parameter. Payment activities show their
 * amount negated, so a stored payment of 25.00 displays as -25.00 in the configured format, while
 * other activity types show the amount unchanged.
 */
package dtv.pos.customer.account;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;

public class AccountActivityExtendedAmountCellHandler implements ICellDataHandler {

  /**
   * Parameter name that setParameter matches case-insensitively, so "formatter" also selects the
   * formatter type.
   */
  private static final String FORMATTER_PARAM = "Formatter";

  /**
   * Stays DEFAULT until setParameter receives the Formatter parameter, and is read again on each
   * buildCellContent call.
   */
  private FormatterType _formatterType = FormatterType.DEFAULT;

  /**
   * {@inheritDoc}
   */
  @Override
  public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
    ICellDataHandler.checkIllegalArgument(argModel, ICustomerItemAccountActivity.class);

    String value = null;
    IFormatter formatter = FormatterFactory.getInstance().getFormatter(_formatterType);

    ICustomerItemAccountActivity activity = (ICustomerItemAccountActivity) argModel;
    CustomerItemAccountDetailType detailType = CustomerItemAccountDetailType.forName(
        activity.getTypeCode());
    // If this is a payment- invert and set the value.
    if (detailType.isPayment()) {
      // A zero or null payment amount is not formatted, which leaves value null so the cell gets
      // null content.
      if (!NumberUtils.isZeroOrNull(activity.getExtendedAmount())) {
        value = formatter.format(activity.getExtendedAmount().negate(), OutputContextType.VIEW);
      }
    } else {
      // Otherwise- set the amount plainly.
      value = formatter.format(activity.getExtendedAmount(), OutputContextType.VIEW);
    }
    return new CellContent(value);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setParameter(String argName, String argValue) {
    if (FORMATTER_PARAM.equalsIgnoreCase(argName)) {
      _formatterType = FormatterType.forName(argValue);
    }
  }

}
