package dtv.pos.workorder.account;

import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.util.StringUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyTelephone;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This operation prompts for a contact method to use for the work order.
 *
 */
public class PromptWorkOrderContactMethodOp extends AbstractListPromptOp {

    @Inject private WorkOrderHelper _workOrderHelper;

    public String getDefaultPromptKey() {
        return "WORK_ORDER_CONTACT_METHOD";
    }

    /**
     * {@inheritDoc}
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The selected entry is a ContactInfo built in getPromptList. Only its contact type is
        // stored on the account, not the phone number or email address.
        ContactInfo info = (ContactInfo)argEvent.getData();
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        account.setContactMethodCode(info.getContactType());
        return HELPER.completeResponse();
    }

    /**
     * @return   WORK_ORDER_CONTACT_METHOD_NOT_AVAILABLE
     */
    protected String getEmptyListPromptKey() {
        return "WORK_ORDER_CONTACT_METHOD_NOT_AVAILABLE";
    }

    /**
     * @param argEvent
     * @return   prompt list
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IWorkOrderAccount workOrder = _workOrderHelper.getCurrentWorkOrderAccount();
        // Choices come from the party on the current work order.
        IParty customer = workOrder.getParty();

        List<ContactInfo> info = new ArrayList<ContactInfo>();

        // Go through the customer's phone numbers, adding the appropriate ones to our info list
        for (IPartyTelephone phone : customer.getTelephoneInformation()) {
            // Only phone numbers flagged for contact are offered.
            if (phone.getContact()) {
                ContactInfo phoneInfo = new ContactInfo(phone);
                info.add(phoneInfo);
            }
        }

        // Go through the customer's email address, adding it if appropriate;
        // there can only be one email address for the customer
        if (!StringUtils.isEmpty(customer.getEmailAddress()) && customer.getEmailContact()) {
            ContactInfo emailInfo = new ContactInfo(customer.getEmailAddress());
            info.add(emailInfo);
        }

        // The list is empty when no phone or email qualifies;
        // WORK_ORDER_CONTACT_METHOD_NOT_AVAILABLE is the key given for that case.
        return info.toArray();
    }

    /**
     * @return   true always
     */
    @Override
    protected boolean showListIfOne() {
        // The list is shown even when only one contact method qualifies.
        return true;
    }
}
