/*
 * Grants access only when the current transaction owes the customer money, meaning its amount due
 * plus its rounded amount is negative. Access stays denied when no transaction is in scope.
 */
package dtv.pos.register.sale;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.NumberUtils;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Grants access when a refund is due on the current transaction.
 * 
 */

public class RefundDueVisibilityRule extends AbstractVisibilityRule {

    @Inject private TransactionScope _transactionScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.DENIED;

        IPosTransaction transaction = _transactionScope.getTransaction();
        // Subtracting the rounded amount times -1 adds it: an amount due of -10.00 with a rounded
        // amount of 0.02 gives -9.98, which is negative, so access is granted; a result of exactly
        // zero is denied.
        if ((transaction != null) && NumberUtils.isNegative(transaction.getAmountDue().subtract(transaction.getRoundedAmount().multiply(BigDecimal.valueOf(-1))))) {
            access = AccessLevel.GRANTED;
        }

        return access;
    }
}
