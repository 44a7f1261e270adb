/*
 * Run condition that passes only when no transaction is in progress and the scoped
 * SELECTED_CUSTOMER has at least one suspended transaction.
 */
package dtv.pos.register.suspendresume;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.crm.IParty;
import dtv.xst.query.results.SuspendedTransSearchResult;

import java.util.List;

import javax.inject.Inject;

public class ResumeCustomerTransCondition extends AbstractRunCondition {
    @Inject
    private TransactionScope _transactionScope;

    /** {@inheritDoc} */
    @Override
    protected boolean shouldRunImpl() {
        boolean hasCurrentTrans = _transactionScope.getTransaction() != null;
        IParty party = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        // The lookup runs even when a transaction is already open, because both values are
        // computed before the combined test.
        List<? extends SuspendedTransSearchResult> custSuspendTrans =
                TransactionHelper.getSuspendedTransactionsResults(party);

        // A null result from the lookup would throw here.
        return !hasCurrentTrans && !custSuspendTrans.isEmpty();
    }
}
