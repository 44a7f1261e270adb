package dtv.pos.shared.listview.rule;

import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

/** List view rule for work order account detail tasks */
public class WorkOrderTaskListViewRule extends AbstractListViewRule {

    /**
     * This method performs the actual validation for data objects alleged to be
     * <code>ICustomerItemAccountDetail</code> objects.
     *
     * @param argData data object
     *
     */
    @Override
    public boolean checkListViewRule(Object argData) {

        if (argData instanceof ICustomerItemAccountDetail) {
            ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail)argData;
            // Both codes are matched ignoring case: work order account and task detail type. Parts
            // and other detail types are excluded.
            return detail.getCustAccountCode().equalsIgnoreCase(CustomerAccountType.WORK_ORDER.getName())
            && detail.getTypeCode().equalsIgnoreCase(CustomerItemAccountDetailType.TASK.getName());
        }
        return false;
    }
}
