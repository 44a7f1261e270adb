/*
 * Shows a form for editing the credit limit of the house account being maintained and saves the
 * new limit when the form is accepted. createModel seeds the model from the account in
 * CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN. handleInitialState shows the form and moves to AFTER_REQUEST,
 * so the form's reply reaches handleFormResponse. Any action other than ACCEPT, a null event, or
 * an exit completes without changing the account.
 */
package dtv.pos.houseaccount.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDefaultAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.houseaccount.model.HouseAcctEditCreditLimitModel;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

import java.math.BigDecimal;

/**
 * This class prompts the user to edit the credit limit of a house account.
 */
public class PromptHouseAccountChangeCreditLimitOp extends AbstractFormOp<HouseAcctEditCreditLimitModel> {

    /**
     * {@inheritDoc}
     */
    @Override
    protected HouseAcctEditCreditLimitModel createModel() {
        HouseAcctEditCreditLimitModel model = new HouseAcctEditCreditLimitModel();
        ICustomerConsumerChargeAccount houseAccount = getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN);
        BigDecimal creditLimit = houseAccount.getCreditLimit();
        // A null stored limit leaves the model at its own default.
        if (creditLimit != null) {
            model.setCustomerHouseAccountCreditLimit(creditLimit);
        }
        return model;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getFormKey() {
        return "EDIT_CREDIT_LIMIT";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleExit() {
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        if (argEvent != null) {
            // Assumes the reply is an XstDefaultAction; any other event type would fail this cast.
            IXstActionKey da = ((XstDefaultAction) argEvent).getActionKey();
            // Only ACCEPT writes the limit; for example, CANCEL completes with the stored limit
            // unchanged.
            if (da.equals(XstDataActionKey.ACCEPT)) {
                ICustomerConsumerChargeAccount houseAccount = getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN);
                houseAccount.setCreditLimit(((HouseAcctEditCreditLimitModel) getModel()).getCustomerHouseAccountCreditLimit());
                // The account is persisted right here, as soon as ACCEPT sets the new limit.
                DataFactory.makePersistent(houseAccount);
            }
        }
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleInitialState() {
        IEditModel model = getModel();
        // The state changes before the show-form response is returned, so the reply is routed to
        // the form response handler.
        setOpState(AFTER_REQUEST);
        return HELPER.getShowFormResponse(getFormKey(), model, getActionGroupKey(), isEditable());
    }
}
