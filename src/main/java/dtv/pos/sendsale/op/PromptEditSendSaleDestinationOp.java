/*
 * Runs the send sale destination prompt on the shipping info already held by the current account
 * model, so edits land on that model. On cancel, the model's changes are rolled back before the
 * parent's cancel handling runs.
 */
package dtv.pos.sendsale.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.pos.sendsale.common.ShippingFormModel;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Edits the send sale destination, reverting any changes made to the {@link ShippingFormModel}
 * when canceled.
 * 
 */
public class PromptEditSendSaleDestinationOp extends PromptSendSaleDestinationOp {

    @Inject
    private Provider<AccountManager> _amProvider;

    /** {@inheritDoc} */
    @Override
    public boolean canceling() {
        ShippingFormModel model = (ShippingFormModel) getModel();
        // When the model is the account's own shipping info, reverting restores its earlier
        // values.
        model.revertChanges();
        model.resetFieldCardinality();
        return super.canceling();
    }

    /** {@inheritDoc} */
    @Override
    protected ShippingFormModel createModel() {
        ICustomerItemAccountMaintModel account =
                (ICustomerItemAccountMaintModel) _amProvider
                    .get().getCurrentCustAccountModel(
                            (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // The account's shipping info is reused only when an account model exists and no ship-to
        // party is scoped; otherwise the parent builds the model.
        if (account != null && getScopedValue(ValueKeys.SHIP_TO_PARTY) == null) {
            return account.getShippingInfo();
        }
        return super.createModel();
    }
}
