/*
 * Fills the work order account form with the current work order account and its related records.
 * It also names the WORK_ORDER account type and the WORK_ORDER_ACCOUNT edit model that the
 * inherited form display uses.
 */
package dtv.pos.workorder.account;

import dtv.data2.access.IDataModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.DisplayCustAcctMsgFormOp;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.form.EditModelKey;
import dtv.pos.iframework.form.mapping.IEditModelKey;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.cwo.IWorkOrderCategory;

import javax.inject.Inject;

/**
 * Displays the work order account form.
 */
public class DisplayWorkOrderAcctFormOp extends DisplayCustAcctMsgFormOp {

    @Inject private WorkOrderHelper _workOrderHelper;

    @Override
    protected IDataModel[] getDataObjects() {

        // Everything shown on the form comes from the helper's current account. Without one, the
        // method fails at once with a NullPointerException that names the cause, rather than
        // failing later inside a getter.
        IWorkOrderAccount woAcct = _workOrderHelper.getCurrentWorkOrderAccount();
        // Throw a useful exception when there is no current work order account.
        if (woAcct == null) {
            throw new NullPointerException("no current work order account");
        }
        IWorkOrderCategory woAcctCategory = woAcct.getWorkOrderAccountCategory();
        IServiceLocation wOAcctLocation = woAcct.getWorkOrderAccountServiceLocation();
        IParty party = woAcct.getParty();
        IPartyLocaleInformation locale = _customerHelper.getLocaleInfo(party);
        // Entries are placed in a fixed order: account, category, service location, party, locale
        // information. The locale is looked up from the account's party through the customer
        // helper.
        return new IDataModel[] { woAcct, woAcctCategory, wOAcctLocation, party, locale };
    }

    @Override
    protected ICustomerAccountType getDefaultAccountType() {
        return CustomerAccountType.forName("WORK_ORDER");
    }

    @Override
    protected IEditModelKey getEditModelKey() {
        return EditModelKey.valueOf("WORK_ORDER_ACCOUNT");
    }
}
