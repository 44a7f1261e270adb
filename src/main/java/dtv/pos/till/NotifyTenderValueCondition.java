/*
 * Lets an operation run only while a current transaction exists and already has at least one
 * tender line item.
 */
package dtv.pos.till;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class NotifyTenderValueCondition extends AbstractRunCondition {

    @Inject
    private TransactionScope _transactionScope;

    @Override
    protected boolean shouldRunImpl() {
        IPosTransaction trans = _transactionScope.getTransaction();
        // A null transaction short-circuits the check before its tender lines are read.
        if (trans != null && !trans.getTenderLineItems().isEmpty()) {
            return true;
        }
        return false;
    }
}
