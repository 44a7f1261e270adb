/*
 * Builds a list-view cell with the description of a detail type code, read from either an account
 * detail or an account activity; both resolve through CustomerItemAccountDetailType.forName.
 */
package dtv.pos.customer.account;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

public class AccountDetailTypeCellHandler implements ICellDataHandler {

  /**
   * {@inheritDoc} Will return the description of the detail type code of the account detail or
   * activity.
   */
  @Override
  public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
    ICellDataHandler.checkIllegalArgument(argModel, ICustomerItemAccountDetail.class,
        ICustomerItemAccountActivity.class);
    // Both stay null if the model is neither type, so the cell then gets null content instead of a
    // description.
    CustomerItemAccountDetailType type = null;
    String text = null;
    if (argModel instanceof ICustomerItemAccountDetail) {
      ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) argModel;
      type = CustomerItemAccountDetailType.forName(detail.getTypeCode());
    } else if (argModel instanceof ICustomerItemAccountActivity) {
      ICustomerItemAccountActivity activity = (ICustomerItemAccountActivity) argModel;
      // Activity type codes go through the same CustomerItemAccountDetailType lookup as detail
      // type codes.
      type = CustomerItemAccountDetailType.forName(activity.getTypeCode());
    }

    if (type != null) {
      text = type.getDescription();
    }

    return new CellContent(text);
  }
}
