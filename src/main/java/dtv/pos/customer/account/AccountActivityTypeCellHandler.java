/*
 * Builds a list-view cell showing the description of an account activity's activity code, resolved
 * through CustomerItemAccountActivityCodeType.forName; the column configuration is not used.
 */
package dtv.pos.customer.account;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;

/**
 * This data handler will get the activity type description.
 */
public class AccountActivityTypeCellHandler implements ICellDataHandler {

  /**
   * {@inheritDoc} Will return the description of the activity code.
   */
  @Override
  public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
    ICellDataHandler.checkIllegalArgument(argModel, ICustomerItemAccountActivity.class);
    ICustomerItemAccountActivity activity = (ICustomerItemAccountActivity) argModel;
    // The cell text comes entirely from the code type's description, so changing that description
    // changes what this column shows.
    CustomerItemAccountActivityCodeType status = CustomerItemAccountActivityCodeType.forName(
        activity.getActivityCode());
    String statusText = status.getDescription();

    return new CellContent(statusText);
  }
}
