/*
 * Creates a customer item account for the account type in scope and prepares its maintenance
 * model, with a reverse step that discards it. handleOpExec takes the entered account ID and the
 * customer of the current retail sale, has the helper build the account at the current store, and
 * copies the current loyalty card number onto it. It then registers the account with
 * AccountManager under its type, and passes the transaction's default commissioned associates to
 * the type's maintenance model. handleOpReverse clears that type's account and switches the
 * station back to the current transaction list.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates a customer item account based on a particular account type.
 *
 *
 */
public class CreateCustomerAccountOp extends Operation implements IReversibleOp {

    /**
     * Builds the account object in createAccount.
     */
    @Inject
    private CustomerAccountHelper _accountHelper;

    /**
     * AccountManager is obtained from a provider each time it is needed instead of being held
     * directly.
     */
    @Inject
    private Provider<AccountManager> _amProvider;

    /**
     * Read to default the account's loyalty card.
     */
    @Inject
    private LoyaltyMgr _loyaltyMgr;

    /**
     * Handler for the event. It creates a new account (Weddings/Layaway/Special Order) model based on the current
     * account type.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        String accountId = (String) getScopedValue(ValueKeys.ENTERED_ACCOUNT_ID);

        // Expects a retail sale in scope; its customer party becomes the account holder.
        IRetailTransaction trans = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);

        IParty party = trans.getCustomerParty();
        ICustomerItemAccount account = createAccount(type, accountId, party);

        //default loyalty account to the account
        if (_loyaltyMgr.getCurrentCard() != null) {
            // Stored as a string property under LOYALTY_CARD_NUMBER; if no card is current, the
            // property is not set.
            account.setStringProperty("LOYALTY_CARD_NUMBER", _loyaltyMgr.getCurrentCard().getCardNumber());
        }
        AccountManager am = _amProvider.get();
        am.addAccount(type, account);
        IModeController controller = _modeProvider.get();
        // The maintenance model is found in the station model by the account type's own model key,
        // so each type brings its own model.
        ICustomerItemAccountMaintModel accountModel = (ICustomerItemAccountMaintModel) controller.getStationModel()
                .getModel(type.getModelKey());
        @SuppressWarnings({"rawtypes", "unchecked"})
        List associates = (List) _transactionScope
                .getValue(TransactionScopeKeys.DEFAULT_COMMISSIONED_ASSOCIATES);
        // Associates come unchecked from transaction scope and may be null if none were set.
        accountModel.setDefaultCommissionedAssociates(associates);
        return HELPER.completeResponse();
    }

    /**
     * Clears the account of the current account type and switches back to the current transaction list model.
     *
     * @see dtv.pos.iframework.op.IReversibleOp#handleOpReverse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        AccountManager am = _amProvider.get();
        // Undoes the registration made by handleOpExec for the same scoped type.
        am.clear(type);

        final IModeController controller = _modeProvider.get();
        controller.getStationModel().setCurrentListModel(ModelKeys.CURRENT_TRANSACTION);
        return HELPER.completeResponse();
    }

    /**
     * Method to create and return the account object
     */
    protected ICustomerItemAccount createAccount(ICustomerAccountType argCustomerAccountType, String argNewAccountId,
            IParty argParty) {
        // Passes the transaction date provider and the current store's location ID with the
        // requested ICustomerItemAccount class.
        return _accountHelper.createAccount(_transDateProvider, argCustomerAccountType, argNewAccountId, argParty,
                ICustomerItemAccount.class, _stationState.getRetailLocationId());
    }
}
