package dtv.pos.shared.listview.rule;

import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

/** List view rule for work order account details that are neither tasks nor parts */
public class WorkOrderPaymentListViewRule extends AbstractListViewRule {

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
            // Any work order detail that is neither a task nor a part lands here, so new detail
            // types appear in this list.
            return detail.getCustAccountCode().equalsIgnoreCase(CustomerAccountType.WORK_ORDER.getName())
                && !detail.getTypeCode().equalsIgnoreCase(CustomerItemAccountDetailType.TASK.getName())
                && !detail.getTypeCode().equalsIgnoreCase(CustomerItemAccountDetailType.PART.getName());
        }
        return false;
    }

}
