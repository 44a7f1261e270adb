/*
 * Grants access when the current retail transaction's amount due, adjusted by its rounded amount,
 * is zero, or is negative on a positive total; with no transaction, access is denied.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;

import java.math.BigDecimal;

public class IsSaleCompleteAccCheck extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IRetailTransaction retailTran = getCurrentRetailTransaction();

        if (retailTran != null) {
            // Subtracting the rounded amount times -1 adds it: a due of 0.02 with a rounded amount
            // of -0.02 gives 0, which grants.
            BigDecimal amountDue = retailTran.getAmountDue().subtract(retailTran.getRoundedAmount().multiply(BigDecimal.valueOf(-1)));
            BigDecimal total = retailTran.getTotal();
            if (NumberUtils.isZero(amountDue) || (NumberUtils.isNegative(amountDue) && NumberUtils.isPositive(total))) {
                return AccessLevel.GRANTED;
            }
        }
        return AccessLevel.DENIED;
    }
}
