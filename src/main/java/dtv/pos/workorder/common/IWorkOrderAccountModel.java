/*
 * Declares a customer item account maintenance model that also exposes its account as a work order
 * account and carries a flag for whether a work item changed.
 */
package dtv.pos.workorder.common;

import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.xst.dao.cwo.IWorkOrderAccount;

/*
 * Maintenance model for work order accounts.
 */
public interface IWorkOrderAccountModel extends ICustomerItemAccountMaintModel {

    boolean getWorkItemChanged();

    IWorkOrderAccount getWorkOrderAccount();

    void setWorkItemChanged(boolean argChanged);

}
