/*
 * Shows a form for a new buyer on the house account being maintained, then adds that buyer to the
 * account, persists the account and posts an event so buyer lists refresh. handleInitialState
 * shows the form and sets AFTER_REQUEST so the submission reaches handleFormResponse. Reversing
 * the op clears the scoped house account user.
 */
package dtv.pos.houseaccount.op;

import dtv.data2.access.DataFactory;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.houseaccount.model.HouseAcctBuyerModel;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.cat.IChargeAccountUser;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

/**
 * This class displays the user information for house account user and allows the
 * user to make edits.  After the edits are complete, we will persist the user
 */
public class PromptHouseAcctAddBuyerOp extends AbstractFormOp<HouseAcctBuyerModel> implements IReversibleOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected HouseAcctBuyerModel createModel() {
        return new HouseAcctBuyerModel();
    }

    /**
     * Returns form key
     * 
     * @return form key
     */
    @Override
    protected String getFormKey() {
        return "HOUSE_ACCT_ADD_EDIT_BUYER";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse getFormValidityResponse(HouseAcctBuyerModel argModel) {
        // Validity is checked against the op's own model, not against the model passed in.
        return super.getFormValidityResponse(getModel());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        ((HouseAcctBuyerModel) getModel()).commitChanges();
        // The model changes were committed just above, so the buyer read next carries the entered
        // values.
        ICustomerConsumerChargeAccount houseAccount = getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN);
        IChargeAccountUser userToBeAdded = ((HouseAcctBuyerModel) getModel()).getHouseAccountBuyer();
        // The buyer is keyed to the account's id and code before it is added to the account.
        userToBeAdded.setCustAccountId(houseAccount.getCustAccountId());
        userToBeAdded.setCustAccountCode(houseAccount.getCustAccountCode());
        houseAccount.addChargeAccountUser(userToBeAdded);
        // The account is persisted after the buyer is added.
        DataFactory.makePersistent(houseAccount);

        // Send event to refresh house account user list
        Eventor eventor = new DefaultEventor(CustomerUtil.HOUSE_ACCOUNT_BUYERS_REFRESH_DESCRIPTOR);
        // Listeners registered for this descriptor receive the refresh and reload their buyer
        // lists.
        eventor.post(CustomerUtil.HOUSE_ACCOUNT_BUYERS_REFRESH);

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleInitialState() {
        // The state changes before the form is shown, so the submission is handled as a form
        // response.
        setOpState(AFTER_REQUEST);
        return HELPER.getShowFormResponse(getFormKey(), getModel(), getActionGroupKey(), isEditable());
    }
}
