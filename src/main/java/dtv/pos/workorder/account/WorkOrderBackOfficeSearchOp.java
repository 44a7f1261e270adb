package dtv.pos.workorder.account;

import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustAccountSearchModel;
import dtv.pos.customer.account.op.AbstractCustAcctBackOfficeSearchOp;
import dtv.pos.customer.account.type.CustomerAccountType;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * This operation prompts user with search criteria for Work Orders.
 *
 */
public class WorkOrderBackOfficeSearchOp extends AbstractCustAcctBackOfficeSearchOp {

	/**
	 * A Provider for the AccountManager.
	 */
	@Inject private Provider<AccountManager> _amProvider;

	/**
	 * Clears the current work order account when canceling.
	 */
	@Override
	public boolean canceling() {
		// When canceling is allowed, the current WORK_ORDER account model is cleared before
		// returning true. Otherwise super.canceling() is called a second time and its result is
		// returned.
		if (super.canceling()) {
			_amProvider.get().setCurrentCustomerAccountModel(null, CustomerAccountType.WORK_ORDER);
			return true;
		}
		else {
			return super.canceling();
		}
	}

	/**
	 * @return a customer account search model
	 */
	@Override
	protected CustAccountSearchModel createModel() {
		// The search title and description come from translatable keys.
		return new CustAccountSearchModel(_formattables.getTranslatable("_workOrderSearchMsg"), _formattables.getTranslatable("_workOrderSearchDescription"));
	}
	
	/**
	 * @return the form key
	 */
	@Override
	protected String getFormKey() {
		return "WORK_ORDER_SEARCH_BACK_OFFICE";
	}

	/**
	 * @return the no records prompt
	 */
	protected String getNoResultsPromptKey() {
		return "NO_WORK_ORDERS_AVAILABLE_BACKOFFICE";
	}

	/**
	 * @return the search results prompt
	 */
	protected String getSearchResultsPromptKey() {
		return "WORK_ORDER_ACCOUNT_LIST_BACK_OFFICE";
	}

}
