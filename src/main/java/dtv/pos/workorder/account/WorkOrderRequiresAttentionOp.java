/*
 * Shows a list prompt of the current retail sale customer's work order accounts that are pending
 * or received. The op applies only when a retail sale with a customer party exists. The list is
 * built from two helper queries, each keyed by the party id, customer id and this station's retail
 * location id, and any response to the prompt simply completes the op.
 */
package dtv.pos.workorder.account;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the list of work orders that require attention.
 */
public class WorkOrderRequiresAttentionOp extends AbstractListPromptOp {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    public String getDefaultPromptKey() {
        return "WORK_ORDER_REQ_ATTENTION_LIST";
    }

    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction tran = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);

        // Both a retail sale transaction and a customer party on it are needed; otherwise the op
        // reports itself not applicable.
        if (tran != null && tran.getCustomerParty() != null) {
            return true;
        }
        return false;
    }

    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        // trans is used without a null check; the same lookup in isOperationApplicable returns
        // false when it is null.
        IParty party = trans.getCustomerParty();
        List<CustAccountSearchResult> results = new ArrayList<>();

        // Pending accounts are placed before received ones; with no customer party the list is
        // empty.
        if (party != null) {
            results.addAll(
                    _workOrderHelper.getPendingAccountsForCustomer(party.getPartyId(),
                            party.getCustomerId(), _stationState.getRetailLocationId()));
            results.addAll(
                    _workOrderHelper.getReceivedAccountsForCustomer(party.getPartyId(),
                            party.getCustomerId(), _stationState.getRetailLocationId()));
        }

        return results.toArray();
    }

    @Override
    protected boolean showListIfOne() {
        // A single result is still shown as a list.
        return true;
    }
}
