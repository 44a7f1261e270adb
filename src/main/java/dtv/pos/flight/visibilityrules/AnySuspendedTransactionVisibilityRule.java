/*
 * Grants access only when TransactionHelper's suspended-transaction search returns at least one
 * result. The result starts as DENIED, and an empty list leaves it that way.
 */
package dtv.pos.flight.visibilityrules;

import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.query.results.SuspendedTransSearchResult;

import java.util.List;

public class AnySuspendedTransactionVisibilityRule extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IAccessLevel result;
        result = AccessLevel.DENIED;

        List<SuspendedTransSearchResult> suspendedTrans = TransactionHelper.getSuspendedTransactionsResults();

        // Any count of one or more grants access; the list is only counted, and its entries are
        // never inspected.
        if (suspendedTrans.size() > 0) {
            result = AccessLevel.GRANTED;
        }
        // else leave the rule disabled
        return result;

    }

}
