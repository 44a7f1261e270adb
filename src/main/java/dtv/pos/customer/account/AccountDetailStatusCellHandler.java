/*
 * Builds a list-view cell holding the description of an account detail state. The state code is
 * read from whichever model type is passed: a detail's own state code, a journal's
 * customer-account state code, a work order account's state code, or the state of an activity's
 * parent detail. Each path resolves the code through CustomerItemAccountDetailStateType.forName,
 * and the cell gets that type's description.
 */
package dtv.pos.customer.account;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.workorder.common.IWorkOrderAccountModel;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerItemAccountJournal;
import dtv.xst.dao.cat.impl.CustomerItemAccountJournalModel;

/**
 * This data handler will get the account detail state description based on model passed in.
 */
public class AccountDetailStatusCellHandler implements ICellDataHandler {

  /**
   * {@inheritDoc} Will return the status type, based off the state code. Actual states
   * dependent on detail type.
   */
  @Override
  public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
    ICellDataHandler.checkIllegalArgument(argModel, ICustomerItemAccountDetail.class,
        ICustomerItemAccountJournal.class, IWorkOrderAccountModel.class);

    // Stays null when the model matches none of the branches, which leaves text null and gives the
    // cell null content.
    CustomerItemAccountDetailStateType status = null;
    String text = null;

    if (argModel instanceof ICustomerItemAccountDetail) {
      ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) argModel;
      status = CustomerItemAccountDetailStateType.forName(detail.getStateCode());
    } else if (argModel instanceof ICustomerItemAccountJournal) {
      // The journal branch reads the state through the concrete journal model class rather than
      // the journal interface.
      CustomerItemAccountJournalModel model = (CustomerItemAccountJournalModel) argModel;
      status = CustomerItemAccountDetailStateType.forName(model.getCustAccountStateCode());
    } else if (argModel instanceof IWorkOrderAccountModel) {
      IWorkOrderAccountModel model = (IWorkOrderAccountModel) argModel;
      // For work orders the state code is held on the wrapped work order account, not on the model
      // itself.
      status = CustomerItemAccountDetailStateType.forName(
          model.getWorkOrderAccount().getCustAccountStateCode());
    } else if (argModel instanceof ICustomerItemAccountActivity) {
      ICustomerItemAccountActivity activity = (ICustomerItemAccountActivity) argModel;
      status = CustomerItemAccountDetailStateType.forName(
          activity.getParentCustItemAccountDetail().getStateCode());
    }

    if (status != null) {
      text = status.getDescription();
    }

    return new CellContent(text);
  }
}
