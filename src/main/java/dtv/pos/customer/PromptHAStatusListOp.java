package dtv.pos.customer;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.houseaccount.HouseAccountStateType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Prompt with list of House account status. This is used when trying to
 * maintain a house account. It will display valid status to user.
 */
public class PromptHAStatusListOp
        extends AbstractListPromptOp {

    /**
     * {@inheritDoc}
     * Prompts with this {@link dtv.pos.customer.PromptHAStatusListOp} prompt.
     */
    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_HOUSE_ACCOUNT_STATUS";
    }

    /**
     * {@inheritDoc} Applies the selected status to the house account and
     * saves it.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ICustomerConsumerChargeAccount houseAccount = getScopedValue(
                ValueKeys.CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN);
        String selectedStatus = getSelected(argEvent);
        // Close and open change the state code, while reinstate and hold only flip the on-hold
        // flag and keep the state code. A selection matching none of them still saves the account
        // unchanged.
        if (selectedStatus.equals(HouseAccountStateType.CLOSE_ACCOUNT.toString())) {
            houseAccount.setCustAccountStateCode(HouseAccountStateType.CLOSE_ACCOUNT.toString());
        } else if (selectedStatus.equals(HouseAccountStateType.OPEN_ACCOUNT.toString())) {
            houseAccount.setCustAccountStateCode(HouseAccountStateType.OPEN_ACCOUNT.toString());
        } else if (selectedStatus.equals(HouseAccountStateType.REINSTATE_ACCOUNT.toString())) {
            houseAccount.setOnHold(false);
        } else if (selectedStatus.equals(HouseAccountStateType.HOLD_ACCOUNT.toString())) {
            houseAccount.setOnHold(true);
        }
        //save to db
        DataFactory.makePersistent(houseAccount);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEmptyListPromptKey() {
        return "HOUSE_ACCOUNT_NO_STATUS";
    }

    /**
     * {@inheritDoc}
     * Returns a list of String containing the statuses the current house
     * account can be changed to.
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        ICustomerConsumerChargeAccount houseAccount = getScopedValue(
                ValueKeys.CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN);
        String status = houseAccount.getCustAccountStateCode();
        boolean isOnhold = houseAccount.getOnHold();
        List<String> statusList = new ArrayList<String>();
        // The offered transitions depend on state and hold flag together. Open and not on hold
        // offers hold or close, open and on hold offers reinstate or close, and closed offers only
        // open. Any other state gives an empty list, which leads to the no-status prompt.
        if ((isOnhold == false) && HouseAccountStateType.OPEN_ACCOUNT.matches(status)) {
            statusList.add(HouseAccountStateType.HOLD_ACCOUNT.toString());
            statusList.add(HouseAccountStateType.CLOSE_ACCOUNT.toString());
        } else if ((isOnhold) && HouseAccountStateType.OPEN_ACCOUNT.matches(status)) {
            statusList.add(HouseAccountStateType.REINSTATE_ACCOUNT.toString());
            statusList.add(HouseAccountStateType.CLOSE_ACCOUNT.toString());
        } else if (HouseAccountStateType.CLOSE_ACCOUNT.matches(status)) {
            statusList.add(HouseAccountStateType.OPEN_ACCOUNT.toString());
        }
        return statusList.toArray();
    }

    /**
     * Return the status selected from the prompt dialog.
     */
    protected String getSelected(IXstEvent argEvent) {
        Object[] data = argEvent.getDataSet();
        // Only the first element of the event data is read, as the chosen status string.
        return data[0].toString();
    }
}
