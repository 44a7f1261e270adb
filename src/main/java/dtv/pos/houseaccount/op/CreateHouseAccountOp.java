/*
 * Shows a credit limit form for a new house account and, on accept, creates the account for the
 * selected customer. The model starts with the configured default credit limit. The initial state
 * shows the form and moves the operation to its after-request state. On an accept action, the
 * account is created at the current retail location with the limit from the model, stored in scope
 * as the account to maintain, and announced through an event. Any other action, or a null event,
 * just completes.
 */
package dtv.pos.houseaccount.op;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.houseaccount.model.HouseAcctEditCreditLimitModel;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

/**
 * Operation for editing the credit limit for new House Accounts
 *
 */
public class CreateHouseAccountOp extends AbstractFormOp<HouseAcctEditCreditLimitModel> {

    @Inject
    private HouseAccountHelper _houseAccountHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /*
     (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#createModel()
     */
    @Override
    protected HouseAcctEditCreditLimitModel createModel() {
        HouseAcctEditCreditLimitModel model = new HouseAcctEditCreditLimitModel();
        // The form is pre-filled with the system default credit limit, and the operator may change
        // it before accepting.
        model.setCustomerHouseAccountCreditLimit(_sysConfig.getDefaultAccountCreditLimit());
        return model;
    }

    /*
     (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#getFormKey()
     */
    @Override
    protected String getFormKey() {
        return "EDIT_CREDIT_LIMIT";
    }

    /*
     (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractIterableOperation#handleExit()
     */
    @Override
    protected IOpResponse handleExit() {
        return HELPER.completeResponse();
    }

    /*
     (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#handleFormResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // A null event skips account creation and completes the operation as any non-accept action
        // does.
        if (argEvent != null) {
            // The event is cast to an action, so an event that is not an action fails at this
            // cast.
            IXstActionKey actionKey = ((IXstAction) argEvent).getActionKey();
            if (actionKey.equals(XstDataActionKey.ACCEPT)) {
                HouseAcctEditCreditLimitModel model = getModel();
                IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
                ICustomerConsumerChargeAccount houseAccount =
                    _houseAccountHelper.createNewHouseAccount(_transDateProvider, _stationState.getRetailLocationId(), customer, model.getCustomerHouseAccountCreditLimit());

                // The new account is stored under the account-to-maintain key, not under the
                // current house account key.
                setScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN, houseAccount);
                // A new eventor is created for each post, using the house-account-created
                // descriptor; the new account is the payload listeners receive.
                Eventor eventor = new DefaultEventor(CustomerUtil.HOUSE_ACCOUNT_CREATED_EVENT_DESCRIPTOR);
                eventor.post(CustomerUtil.CUSTOMER_HOUSE_ACCOUNT_CREATED, houseAccount);
            }
        }
        return HELPER.completeResponse();
    }

    /*
     (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#handleInitialState()
     */
    @Override
    protected IOpResponse handleInitialState() {
        // The state changes before the form is returned, so the next event is handled in the
        // after-request state and not as the initial state again.
        setOpState(AFTER_REQUEST);
        return HELPER.getShowFormResponse(getFormKey(), getModel(), getActionGroupKey(), isEditable());
    }

}
