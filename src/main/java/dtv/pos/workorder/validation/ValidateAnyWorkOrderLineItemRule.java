/*
 * Checks that the current work order account is in a state that allows this step and still has an
 * open line. Parts and task line items are gathered into one list. The account state is decided on
 * the first pass over that list, and success needs at least one line that is not in PICKUP state.
 */
package dtv.pos.workorder.validation;

import dtv.i18n.FormattableFactory;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ValidateAnyWorkOrderLineItemRule extends AbstractValidationRule {
    @Inject private WorkOrderHelper _workOrderHelper;

    @Override
    public IValidationResult validate() {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();

        if (account != null) {
            // An IN_PROGRESS or READY_TO_PICKUP account, compared case-insensitively, is rejected
            // only when at least one detail exists, because the check sits inside the loop and
            // returns on the first pass.
            boolean badAccountStatus = account.getCustAccountStateCode().equalsIgnoreCase(
                    CustomerAccountStateType.IN_PROGRESS.getName())
                    || account.getCustAccountStateCode().equalsIgnoreCase(
                    CustomerAccountStateType.READY_TO_PICKUP.getName());

            List<? extends ICustomerItemAccountDetail> acctDetails = getDetailItems();

            if (acctDetails != null && !acctDetails.isEmpty()) {
                for (ICustomerItemAccountDetail detail : acctDetails) {
                    if (badAccountStatus) {
                        // check if the account is in the right state
                        String statusKey = "_dtv.pos.customer.account.type.CustomerAccountStateType." + account.getCustAccountStateCode();
                        // The message argument is the translated, upper-cased state name, looked
                        // up by appending the raw state code to the state type key prefix.
                        return SimpleValidationResult.getFailed("_workorderValidationInvalidStatusMsg",
                                new Object[] {(FormattableFactory.getInstance()
                                .getTranslatable(statusKey)).toString().toUpperCase()});
                    } else if (!detail.getStateCode().equalsIgnoreCase(CustomerItemAccountDetailStateType.PICKUP.getName())) {
                            // If every detail is in PICKUP state, the loop ends without returning
                            // and the rule fails below.
                            return IValidationResult.SUCCESS;
                    }
                }
            }
        }

        // A null account, an empty detail list and a list where every detail is in PICKUP state
        // all end here with the same account-not-found message.
        return SimpleValidationResult.getFailed("_workorderValidationAccountNotFoundMsg");
    }

    protected List<ICustomerItemAccountDetail> getDetailItems(){
        List<ICustomerItemAccountDetail>acctDetails = new ArrayList<>();

        // Parts are added first and task line items after them, so the loop sees parts before
        // tasks.
        acctDetails.addAll(_workOrderHelper.getAllPartsOnCurrentWorkOrderAccount());
        acctDetails.addAll(_workOrderHelper.getAllTaskLineItemsOnCurrentWorkOrderAccount(_workOrderHelper.getCurrentWorkOrderAccount(), false));

        return acctDetails;
    }
}
