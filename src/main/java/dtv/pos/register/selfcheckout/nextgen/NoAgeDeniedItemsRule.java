/*
 * Visibility rule that denies access while any line of the current retail sale has an age
 * verification status of denied, and grants it otherwise.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.RegisterConstants;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * Checks if there are any age denied items in the transaction. If there are, access is denied.
 */
public class NoAgeDeniedItemsRule extends AbstractVisibilityRule {
    @Inject
    private TransactionScope _transactionScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // With no retail sale in scope there is nothing to block, so access is granted.
        if (trans == null) {
            return AccessLevel.GRANTED;
        }
        // Unlike the run conditions above, voided lines are checked too, so a denied line keeps
        // access denied even after it is voided.
        boolean anyDeniedItems = trans.getRetailTransactionLineItems().stream()
                .anyMatch(line -> RegisterConstants.AgeVerificationStatus.DENIED.matches(line.getStringProperty("AGE_VERIFICATION_STATUS")));
        return anyDeniedItems ?
                AccessLevel.DENIED :
                AccessLevel.GRANTED;
    }
}
