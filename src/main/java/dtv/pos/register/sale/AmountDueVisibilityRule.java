/*
 * Grants visibility only while there is a current transaction whose amount due plus its rounded
 * amount is still positive; in every other case access stays denied.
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

public class AmountDueVisibilityRule extends AbstractVisibilityRule {

    @Inject private TransactionScope  _transactionScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.DENIED;

        IPosTransaction transaction = _transactionScope.getTransaction();

        // With no current transaction there is nothing due, so the default DENIED is returned.
        if (transaction == null) {
            return access;
        }

        // Subtracting the rounded amount times -1 adds it back: amount due 10.00 with rounded
        // amount -0.02 gives 9.98, which is positive, so access is granted; zero or negative
        // results stay denied.
        if (NumberUtils.isPositive(transaction.getAmountDue().subtract(
                transaction.getRoundedAmount().multiply(BigDecimal.valueOf(-1))))) {
            access = AccessLevel.GRANTED;
        }

        return access;
    }

}
