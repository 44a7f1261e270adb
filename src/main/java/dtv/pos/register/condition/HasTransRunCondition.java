package dtv.pos.register.condition;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;

import javax.inject.Inject;

/**
 * Runs when a transaction exists in the TransactionScope
 * 
 * <br>
 * <br>
 * 
 */
public class HasTransRunCondition extends AbstractRunCondition {

    @Inject
    private TransactionScope _transactionScope;

    @Override
    protected boolean shouldRunImpl() {
        // Only presence is checked; the transaction's type and state do not matter.
        return _transactionScope.getTransaction() != null;
    }

}
