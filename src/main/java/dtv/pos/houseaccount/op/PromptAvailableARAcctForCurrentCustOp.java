/*
 * Offers the house accounts found for the customer on the current retail sale and makes the chosen
 * one current in scope and in the helper. It runs only when a retail sale with a customer exists
 * and no house account is scoped yet. getPromptList searches accounts by the sale's customer
 * party. handlePromptResponse unwraps the selected search row to its account. handleOpReverse
 * undoes that choice by clearing the scope and removing the helper's current model from the
 * account manager.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.query.results.HouseAccountSearchResult;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Prompts for available AR accounts that could be assigned to the current customer.
 */
public class PromptAvailableARAcctForCurrentCustOp extends AbstractListPromptOp implements IReversibleOp {
    @Inject
    private HouseAccountHelper _houseAccountHelper;
    /**
     * A provider, so the AccountManager is fetched at the moment of use rather than at injection.
     */
    @Inject
    private Provider<AccountManager> _amProvider;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "HOUSE_ACCOUNT_LIST";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversing clears the scoped account and removes the account given to the helper in
        // handlePromptResponse (the helper ignores a null account).
        clearScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT);
        // Uses the helper's current model, which handlePromptResponse set from the chosen account.
        _amProvider.get().removeCustomerAccountModel(CustomerAccountType.HOUSE_ACCOUNT,
                _houseAccountHelper.getCurrentHouseAccountModel());
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        HouseAccountSearchResult result = (HouseAccountSearchResult) argEvent.getData();
        // The list rows are search results; the account itself is taken from the populated object.
        ICustomerConsumerChargeAccount account = (ICustomerConsumerChargeAccount) result.getPopulatedObject();
        setScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT, account);
        // Scope and helper both receive the same account so that later ops reading either one
        // agree.
        _houseAccountHelper.setCurrentHouseAccount(account);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.pos.framework.op.AbstractOp#isOperationApplicable
     */
    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // All three tests must pass; for example, a sale with a customer but an account already in
        // scope skips the op and keeps the earlier choice.
        return trans != null && trans.getCustomerParty() != null && getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT) == null;
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.pos.framework.op.AbstractListPromptOp#getEmptyListPromptKey()
     */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_HOUSE_ACCOUNT_FOUND";
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.pos.framework.op.AbstractListPromptOp#getPromptList(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The empty list is replaced on the next lines; the sale and its customer are non-null
        // here because isOperationApplicable required both.
        List<?> promptItems = Collections.emptyList();
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        promptItems = _houseAccountHelper.searchHouseAccountByParty(trans.getCustomerParty(), false);
        return promptItems.toArray();
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.pos.framework.op.AbstractListPromptOp#showListIfOne()
     */
    @Override
    protected boolean showListIfOne() {
        // Returning false tells the base class not to show the list when the search finds exactly
        // one account.
        return false;
    }
}
