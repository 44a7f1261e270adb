package dtv.pos.shared.listview.rule;

import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

/** List view rule for work order account detail parts */
public class WorkOrderPartListViewRule extends AbstractListViewRule {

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
            // Both codes are compared ignoring case. A detail must belong to a work order account
            // and be of the part type.
            return detail.getCustAccountCode().equalsIgnoreCase(CustomerAccountType.WORK_ORDER.getName())
                && detail.getTypeCode().equalsIgnoreCase(CustomerItemAccountDetailType.PART.getName());
        }
        return false;
    }

}
