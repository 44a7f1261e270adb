/*
 * Lists the current customer's delinquent layaway accounts at this store and lets the clerk choose
 * one to pay. It applies only when a retail sale transaction has a customer attached, and it shows
 * the list even when there is just one account. Choosing LAYAWAY_PAYMENT registers that account
 * with the account manager and, if it becomes the current account, completes into the layaway
 * payment chain. NO completes, and a prompt response completes directly.
 */
package dtv.pos.register.layaway.account;

import dtv.data2.access.IDataModel;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Search for delinquent Layaway Accounts.
 */
public class DelinquentLayawaySearchOp extends AbstractListPromptOp{

	/**
	 * The data action key that the list's payment selection fires, compared by reference in
	 * handleDataAction.
	 */
	protected static final IXstDataActionKey LAYAWAY_PAYMENT =
            (IXstDataActionKey) XstDataActionKey.valueOf("LAYAWAY_PAYMENT");

	@Inject
	private Provider<AccountManager> _amProvider;

	@Inject
	private LayawayHelper 	_layawayHelper;

	@Override
	public String getDefaultPromptKey() {
		return  "DELINQUENT_LAYAWAY_ACCOUNT_LIST";
	}

	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent) {
		return HELPER.completeResponse();
	}

	@Override
	public boolean isOperationApplicable() {
		// This guard covers the transaction and customer that getPromptList uses without checking
		// them.
		IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
		if (trans == null || trans.getCustomerParty() == null){
        	return false;
        }
		return true;
	}


	@Override
	protected String getEmptyListPromptKey() {
		return null;
	}

	@Override
    protected Object[] getPromptList(IXstEvent argEvent) {
	    IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
	    IParty party = trans.getCustomerParty();
        String currentCustId = party.getCustomerId();

        // The search uses the customer ID, party ID and retail location, and copies the results
        // into a list for conversion to the prompt array.
        List<CustAccountSearchResult> results = new ArrayList<>(_layawayHelper.getDelinquentAccountsForCustomer(currentCustId, party.getPartyId(), _stationState.getRetailLocationId()));

        return results.toArray();
    }

	@Override
	protected IOpResponse handleDataAction(IXstDataAction argEvent) {
		IXstActionKey key = argEvent.getActionKey();
		if (key == LAYAWAY_PAYMENT) {
				// The selected row must be a CustAccountSearchResult whose populated object is an
				// ICustomerAccount, or the casts throw.
				IDataModel obj = ((CustAccountSearchResult) argEvent.getData()).getPopulatedObject();

				_amProvider.get().addAccount(CustomerAccountType.LAYAWAY, (ICustomerAccount)obj);

				// The payment chain starts only if the helper then reports a current account;
				// otherwise the method falls through to return null.
				if(_layawayHelper.getCurrentAccount() != null){
					return HELPER.getCompleteStackChainResponse(OpChainKey
									.valueOf("LAYAWAY_PAYMENT"));
				}
			}
		else if (key == XstDataActionKey.NO) {
			return HELPER.completeResponse();
		}
		return null;

	}

	@Override
	protected boolean showListIfOne() {
		// A single delinquent account is still shown, so the clerk confirms it rather than having
		// it chosen automatically.
		return true;
	}
}
