/*
 * Work order variant of the account maintenance edit model, fixed to the WORK_ORDER account type,
 * that adds a work item changed flag and a typed view of its account.
 */
package dtv.pos.workorder.common;

import dtv.pos.customer.account.AccountMaintEditModel;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.xst.dao.cwo.IWorkOrderAccount;

/**
 * Model for work order accounts.
 */
public class WorkOrderAccountMaintModel extends AccountMaintEditModel implements
        IWorkOrderAccountModel {

    /**
     * Starts false and changes only through setWorkItemChanged; nothing in this class sets it
     * otherwise.
     */
    private boolean workItemChanged_ = false;

    public WorkOrderAccountMaintModel() {
        // The no-argument form hands a null account to the base.
        this(null);
    }

    public WorkOrderAccountMaintModel(IWorkOrderAccount argAccount) {
        super(CustomerAccountType.WORK_ORDER, argAccount);
    }

    @Override
    public boolean getWorkItemChanged() {
        return workItemChanged_;
    }

    @Override
    public IWorkOrderAccount getWorkOrderAccount() {
        // The cast holds while the base's account is a work order account or null.
        return (IWorkOrderAccount) getAccount();
    }

    @Override
    public void setWorkItemChanged(boolean argChanged) {
        workItemChanged_ = argChanged;
    }
}
